/*
 * Static helpers used across the app. They format values for display (video durations, relative
 * feed dates, view counts, pixel sizes), turn raw post text into HTML pages for a WebView, and
 * handle account and analytics chores. Post formatting runs line by line:
 * formatPostContentForWebView wraps addPTags, which turns image, caption and video lines into tags
 * and the rest into paragraphs. extractUrls links bare URLs and then uses the simpler
 * addPTagsVideo. logoutUser logs an event through trackEvent, writes the logged-out state to the
 * given preferences and unsubscribes from messaging topics. The class keeps no mutable state.
 */
package com.fenvidex.app.fenvidex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.account.signup.LoginVia;
import com.fenvidex.app.fenvidex.customizeviews.CustomNavItem;
import com.crashlytics.android.Crashlytics;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class of utility functions
 */
public class UtilsFunctions {

    /**
     * English month abbreviations indexed by Calendar.MONTH, which is zero-based, so index 0 is
     * January.
     */
    private static final String[] mMonths = new String[]{"Jan", "Feb", "Mar", "Apr",
            "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Function to check if internet is available of not
     *
     * @return : true if available otherwise false
     */
    public static boolean isNetworkAvailable() {

        // Fetch the currently available network
        ConnectivityManager connectivityManager
                = (ConnectivityManager) FenvidexApplication.getInstance()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo gives null when no network is active, which becomes false here; a
        // connection still being set up counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Convert duration to video standard time format, like 4:30 or 2:07:22
     *
     * @param duration duartion as String
     * @return Algned duration time
     */
    @SuppressLint("DefaultLocale")
    public static String getVideoDuration(String duration) {
        // Returned unchanged for null input, for a split into more than three parts, and when
        // parsing throws, because each branch assigns only after all of its parses succeed.
        String correctedTime = "00:00";
        try {
            if (duration != null) {
                // Fills in a missing minutes or seconds part with 0, strips the ISO 8601 markers
                // and turns H and M into separators. For example "PT4M30S" becomes "4:30", "PT4M"
                // becomes "4:0" and "PT2H7M22S" becomes "2:7:22".
                String temp = duration.replaceAll("H(?!\\d+M)", "H0M").replaceAll("M$", "M0S")
                        .replace("PT", "").replace("P", "").replace("T", "")
                        .replace("H", ":").replace("M", ":").replace("S", "");

                String[] forms = temp.split(":");
                int number = -1;
                // Example: "PT45S" becomes "45", giving "00:45".
                if (forms.length == 1) {
                    //means seconds
                    number = Integer.parseInt(forms[0]);
                    correctedTime = String.format("00:%02d", number);


                } else if (forms.length == 2) {
                    //means minutes and seconds
                    number = Integer.parseInt(forms[0]);
                    int secondsValue = Integer.parseInt(forms[1]);
                    // Seconds get two digits and minutes none, so "4:0" gives "4:00".
                    correctedTime = String.format("%d:%02d", number, secondsValue);


                } else if (forms.length == 3) {
                    number = Integer.parseInt(forms[0]);
                    //means hours, minutes and seconds
                    int mins = Integer.parseInt(forms[1]);
                    int seconds = Integer.parseInt(forms[2]);
                    // Hours stay unpadded while minutes and seconds get two digits, so "2:7:22"
                    // gives "2:07:22"; "PT2H" first grows to "PT2H0M0S" and ends as "2:00:00".
                    correctedTime = String.format("%d:%02d:%02d", number, mins, seconds);


                }
            } else {
                correctedTime = "00:00";
            }

        } catch (Exception e) {
            // Malformed durations keep the last computed value
        }
        return correctedTime;
    }


    /**
     * Used for feeds display time for each item
     *
     * @param timestamp timeStamp of each article
     * @return converted date
     */
    public static String getFeedsDate(long timestamp) {
        String convertedDate = null;
        long currentTime = System.currentTimeMillis();
        // Age in whole seconds; a timestamp in the future gives a negative age, which falls under
        // "Just now".
        long time = (currentTime - timestamp) / 1000;

        if (time >= 86400) {
            //show date

            Calendar calendar = Calendar.getInstance();
            // Calendar.getInstance uses the device's default time zone, so the printed day is
            // local to the device.
            calendar.setTimeInMillis(timestamp);

            int date = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            String mMonth = mMonths[month];
            // The day of month is unpadded and the year follows a comma.
            convertedDate = date + " " + mMonth + ", " + year;

        } else if (time < 86400) {
            //show something from 24 hours
            if (time < 60) {
                //Just Now
                convertedDate = "Just now";
            } else if (time < 120) {
                // Covers 60 to 119 seconds, the only span where the minute count is 1.
                convertedDate = "1 minute ago";
            } else if (time < 3600) {
                //Minutes ago
                int mins = (int) time / 60;
                // Integer division floors, so 150 seconds gives "2 minutes ago"; the largest count
                // here is 59.
                convertedDate = mins + " minutes ago";
            } else if (time < 7200) {
                // Covers 3600 to 7199 seconds.
                convertedDate = "1 hour ago";
            } else {
                // The cast applies to time before the division, which is fine because time is
                // under 86400 here; 7200 gives 2 and 86399 gives 23.
                int hours = (int) time / 3600;

                convertedDate = hours + " hours ago";


            }


        }

        return convertedDate;
    }

    /**
     * Convert views come from server into something human readable like 1.00 k Views or 20.00 M Views
     *
     * @param value view count
     * @return converted str
     */
    @SuppressLint("DefaultLocale")
    public static String formatCounts(BigInteger value) {
        // longValue keeps only the low 64 bits of the BigInteger.
        long number = value.longValue();
        String formattedCount = null;


        if (number < 1000) {
            // Counts under 1000 come back as bare digits with no " Views" suffix.
            formattedCount = String.valueOf(number);
        } else {

            // The floor of the base-1000 logarithm picks the unit: 1500 gives exp 1 and "1.50 k
            // Views", and 20000000 gives exp 2 and "20.00 M Views". The letter index is exp - 1
            // because exp is at least 1 here.
            int exp = (int) (Math.log(number) / Math.log(1000));
            // The decimal separator follows the default locale.
            formattedCount = String.format("%.2f %c", number / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1)) + " Views";
        }


        return formattedCount;
    }


    public static int getScreenWidthUsingDisplayMetrics(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);

        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // offset shifts x only, so the result is the default display's width in pixels minus 164;
        // for example, 1080 gives 916.
        size.offset(-164, 0);


        return size.x;
    }


    /**
     * Convert value in pixel to dp
     *
     * @param px      value as int
     * @param context context
     * @return converted value
     */
    public static int pxToDp(int px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by the horizontal dpi over the 160-dpi baseline: with an xdpi of 320, 100 px
        // gives 50.
        float dp = px / (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
        // Rounds to the nearest integer, so 50.5 gives 51.
        return Math.round(dp);
    }

    /**
     * Turns CRLF-separated post text into HTML one line at a time. Blank lines are dropped, and
     * the first matching rule decides each line's markup, so the order matters: images and
     * headings, then captions, lists, embedded YouTube links, bare YouTube links, short links, and
     * finally paragraphs.
     */
    private static String addPTags(String fullText) {
        String[] textArray = fullText.split("\\r\\n");
        String htmlFinalText = fullText;
        int textCount = textArray.length;
        // split always returns at least one element, so this holds even for empty input, which
        // yields an empty string.
        if (textCount > 0) {
            String token;
            StringBuilder htmlString = new StringBuilder();
            for (int i = 0; i < textCount; i++) {
                token = textArray[i];
                String trimmedString = token.trim();
                Log.d("UtilsFunctions", trimmedString);
                if (trimmedString.length() > 0) {
                    // Self-closing breaks become <br>, and any lone newline left inside a line
                    // becomes <br>, since lines were split only on CRLF. Removing "<br>\n" first
                    // keeps such a pair from turning into two breaks.
                    String checkedString = trimmedString.replace("<br />", "<br>");
                    checkedString = checkedString.replace("<br/>", "<br>");
                    checkedString = checkedString.replace("<br>\n", "<br>");
                    checkedString = checkedString.replace("\n", "<br>");
                    // Image lines without a caption shortcode, headings and "SEE ALSO:" lines pass
                    // through without a paragraph wrapper; an image inside a caption goes to the
                    // caption branch instead.
                    if ((checkedString.contains("<img") && !checkedString.contains("[caption")) || checkedString.contains("<h1>") || checkedString.contains("SEE ALSO:") ||
                            checkedString.contains("<h2>") || checkedString.contains("<h3>")) {
                        if (checkedString.indexOf("/>") < 0) {
                            // No self-closing tag to attach the fallback image handler to
                            htmlString.append(checkedString);
                        } else {
                            String imgStartTemp = null;
                            // Inserts the onerror attribute just before the first "/>", so a
                            // broken image is swapped once for the bundled loading drawable;
                            // clearing onerror first stops a loop if that file also fails.
                            imgStartTemp = checkedString.substring(0, checkedString.indexOf("/>")) + " " +
                                    "onerror=\"this.onerror=null;this.src='file:///android_res/drawable/bg_loading_large.png';\" " + checkedString.substring(checkedString.indexOf("/>"));
                            htmlString.append(imgStartTemp);
                        }

                    } else if (checkedString.contains("[caption")) {
                        // Removes the opening shortcode up to its first "]". It then emits the img
                        // tag alone, closed as a self-closing tag, and wraps the remaining text,
                        // minus the closing shortcode, in a figcaption. A caption with no img tag
                        // gives the figcaption alone.
                        String captionString = checkedString.substring(checkedString.indexOf("[caption"), checkedString.indexOf("]") + 1);
                        // Makes the first img tag end in " />" so the indexOf("/>") calls below
                        // find its end: <img src="a.jpg"> becomes <img src="a.jpg" />.
                        String spannedText = checkedString.replace(captionString, "").replaceFirst("(<img[^>]*?)\\s*/?>", "$1 />");
                        String captionTemp = spannedText;
                        if (spannedText.contains("<img")) {
                            String imgStartTemp = spannedText.substring(0, spannedText.indexOf("/>")) + " " +
                                    "onerror=\"this.onerror=null;this.src='file:///android_res/drawable/bg_loading_large.png';\" " + spannedText.substring(spannedText.indexOf("/>"));
                            htmlString.append(imgStartTemp.substring(imgStartTemp.indexOf("<img"), imgStartTemp.indexOf("/>") + 2));
                            // Removes the img tag from the text so that only the caption words go
                            // into the figcaption.
                            captionTemp = imgStartTemp.replace(imgStartTemp.substring(imgStartTemp.indexOf("<img"), imgStartTemp.indexOf("/>") + 2), "");
                        }
                        htmlString.append("<figcaption>").append(captionTemp.replace("[/caption]", "")).append("</figcaption>");
                    } else if (checkedString.contains("<ul>") || checkedString.contains("<li>")) {
                        htmlString.append(checkedString);
                    } else if (checkedString.contains("[embed]https://www.youtube.com/watch?")) {
                        String videoId = null;
                        try {
                            videoId = checkedString.replace(checkedString.substring(0, checkedString.indexOf("v=") + 2), "");
                            videoId = videoId.replace(checkedString.substring(checkedString.indexOf("&")), "");

                        } catch (IndexOutOfBoundsException e) {
                            videoId = checkedString.replace(checkedString.substring(0, checkedString.indexOf("v=") + 2), "");
                            videoId = videoId.replace(checkedString.substring(checkedString.indexOf("[/embed]")), "");

                        }

                        // An empty id drops the line entirely, since no paragraph is added either.
                        if (!videoId.equals("")) {
                            htmlString.append(createYoutubeFrame(videoId));
                        }
                    } else if (checkedString.contains("https://www.youtube.com/watch?") && !checkedString.contains("href")) {
                        String videoId;
                        try {
                            videoId = checkedString.replace(checkedString.substring(0, checkedString.indexOf("v=") + 2), "");
                            videoId = videoId.replace(checkedString.substring(checkedString.indexOf("&")), "");

                        } catch (IndexOutOfBoundsException e) {
                            // Without an "&", the id is everything after "v=" on the line.
                            videoId = checkedString.replace(checkedString.substring(0, checkedString.indexOf("v=") + 2), "");

                        }

                        if (!videoId.equals("")) {
                            htmlString.append(createYoutubeFrame(videoId));
                        }
                    } else if (checkedString.contains("https://youtu.be/") && !checkedString.contains("href")) {
                        String videoId = checkedString.replace("https://youtu.be/", "");
                        if (!videoId.equals("")) {
                            htmlString.append(createYoutubeFrame(videoId));
                        }
                    } else {
                        // Every other non-blank line becomes its own paragraph.
                        htmlString.append("<p>");
                        htmlString.append(checkedString);
                        htmlString.append("</p>");
                    }
                }
            }
            htmlFinalText = htmlString.toString();


        }
        return htmlFinalText;
    }

    /**
     * Uses the same line splitting and break handling as addPTags, but only images, headings and
     * "SEE ALSO:" lines pass through as they are; everything else, including video links and
     * captions, becomes a paragraph.
     */
    private static String addPTagsVideo(String fullText) {
        String[] textArray = fullText.split("\\r\\n");
        String htmlFinalText = fullText;
        int textCount = textArray.length;
        if (textCount > 0) {
            String token;
            StringBuilder htmlString = new StringBuilder();
            for (int i = 0; i < textCount; i++) {
                token = textArray[i];
                String trimmedString = token.trim();
                if (trimmedString.length() > 0) {
                    String checkedString = trimmedString.replace("<br />", "<br>");
                    checkedString = checkedString.replace("<br/>", "<br>");
                    checkedString = checkedString.replace("<br>\n", "<br>");
                    checkedString = checkedString.replace("\n", "<br>");
                    if (checkedString.contains("<img") || checkedString.contains("<h1>") || checkedString.contains("SEE ALSO:") ||
                            checkedString.contains("<h2>") || checkedString.contains("<h3>")) {
                        htmlString.append(checkedString);
                    } else {
                        htmlString.append("<p>");
                        htmlString.append(checkedString);
                        htmlString.append("</p>");
                    }
                }
            }
            htmlFinalText = htmlString.toString();


        }
        return htmlFinalText;
    }

    /**
     * Builds "android : " plus the release string, then appends " : " and the name of each
     * VERSION_CODES constant that equals the running SDK level, found by reflection.
     */
    public static String androidVersion() {
        StringBuilder builder = new StringBuilder();
        builder.append("android : ").append(Build.VERSION.RELEASE);

        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                // The fields are static, so the object argument is ignored; a field that cannot be
                // read as an int keeps -1, which matches no SDK level.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                //Suppress anything
            }
            if (fieldValue == Build.VERSION.SDK_INT) {
                // Every matching name is appended, so two constants sharing the running level both
                // appear.
                builder.append(" : ").append(fieldName);
            }
        }
        return builder.toString();
    }

    /**
     * Puts the id unchanged into an embed iframe URL with the oembed feature parameter, no frame
     * border and fullscreen allowed.
     */
    private static String createYoutubeFrame(String videoId) {
        return "<iframe " +
                "class=\"youtube\" " +
                "src=\"" +
                "https://www.youtube.com/embed/" +
                videoId +
                "?feature=oembed\" " +
                "frameborder=\"0\" " +
                "allowfullscreen>" +
                "</iframe>";
    }


    /**
     * Covers the whole title with a CustomNavItem span built from the title, the size truncated to
     * int, the color and the font; the exclusive flags mean text inserted at either end is not
     * covered.
     */
    public static Spannable applyFontToMenuItem(String title, int color, float size, Typeface font) {
        Spannable mNewTitle = new SpannableString(title);
        mNewTitle.setSpan(new CustomNavItem(title, (int) size, color, font), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mNewTitle;
    }

    /**
     * Wraps the addPTags output in a full HTML page with a UTF-8 charset, a device-width viewport
     * and two stylesheets referenced by relative name.
     */
    public static String formatPostContentForWebView(String htmlData) {
        return "<!DOCTYPE html><html><head>" +
                "<meta charset='UTF-8' />" +
                "<meta name='viewport' content='width=device-width, initial-scale=1'>" +
                "<link rel=\"stylesheet\" href=\"roboto.css\">" +
                "<link rel=\"stylesheet\" href=\"webview.css\">" +
                "</head><body>" +
                addPTags(htmlData) +
                "</body></html>";
    }

    /**
     * Returns an HTML page rather than a list: each URL the pattern finds is wrapped in an anchor
     * with an unquoted href, and the text then goes through addPTagsVideo inside the same page
     * shell as formatPostContentForWebView.
     */
    public static String extractUrls(String input) {
        List<String> result = new ArrayList<String>();

        String URL_REGEX = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern p = Pattern.compile(URL_REGEX, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(input); // get a matcher object
        while (m.find()) {
            final String urlStr = input.substring(m.start(0), m.end(0));
            result.add(urlStr);

        }

        // replace wraps every occurrence at once, so when a URL was found twice, the second pass
        // sees the anchor already present and skips it.
        for (int i = 0; i < result.size(); i++) {
            if (!input.contains("<a href=" + result.get(i) + ">" + result.get(i) + "</a>")) {
                input = input.replace(result.get(i), "<a href=" + result.get(i) + ">" + result.get(i) + "</a>");
            }
        }
        return "<!DOCTYPE html><html><head>" +
                "<meta charset='UTF-8' />" +
                "<meta name='viewport' content='width=device-width, initial-scale=1'>" +
                "<link rel=\"stylesheet\" href=\"roboto.css\">" +
                "<link rel=\"stylesheet\" href=\"webview.css\">" +
                "</head><body>" +
                addPTagsVideo(input) +
                "</body></html>";
    }


    /**
     * Prform necessary operation while user log out from the app.
     *
     * @param sharedPreferences instance of the app's shared preference object.
     */
    public static void logoutUser(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor;

        // The logout event is sent before any preference changes, with the same text for category,
        // action and label.
        trackEvent("Logout From App", "Logout From App", "Logout From App");

        // Compares the stored login method, defaulting to "EMAIL", with the LoginVia names. All
        // three branches write the same logged-out state; the Google branch also sets
        // isgooglelogin, and the Facebook branch first logs out through the Facebook LoginManager.
        if (sharedPreferences.getString("com.fenvidex.app.fenvidex.loginvia", "EMAIL").equals(String.valueOf(LoginVia.GOOGLE))) {
            editor = sharedPreferences.edit();
            editor.putBoolean("com.fenvidex.app.fenvidex.isgooglelogin", true);
            editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", false);
            editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
            editor.putLong("com.fenvidex.app.fenvidex.shareddismisstime", 0);
            // Clearing existinguser sends the next UserDataService run down its new-user path of
            // broadcast and prefetch.
            editor.putBoolean("com.fenvidex.app.fenvidex.existinguser", false);
            editor.putBoolean("newvideoavailable", true);
            // A per-user flag keyed by the prefix plus the stored user id, so id 42 gives
            // "com.fenvidex.app.fenvidex.42"; the user id itself is kept.
            editor.putBoolean("com.fenvidex.app.fenvidex." + sharedPreferences.getInt(
                    "com.fenvidex.app.fenvidex.userid", 0), false);

            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after logout already sees the new state.
            editor.apply();
        } else if (sharedPreferences.getString("com.fenvidex.app.fenvidex.loginvia", "EMAIL").equals(String.valueOf
                (LoginVia.FACEBOOK))) {
            LoginManager.getInstance().logOut();
            editor = sharedPreferences.edit();
            editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", false);
            editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
            editor.putLong("com.fenvidex.app.fenvidex.shareddismisstime", 0);
            editor.putBoolean("com.fenvidex.app.fenvidex.existinguser", false);
            editor.putBoolean("newvideoavailable", true);
            editor.putBoolean("com.fenvidex.app.fenvidex." + sharedPreferences.getInt(
                    "com.fenvidex.app.fenvidex.userid", 0), false);
            editor.apply();
        } else {
            editor = sharedPreferences.edit();
            editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", false);
            editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
            editor.putLong("com.fenvidex.app.fenvidex.shareddismisstime", 0);
            editor.putBoolean("com.fenvidex.app.fenvidex.existinguser", false);
            editor.putBoolean("newvideoavailable", true);
            editor.putBoolean("com.fenvidex.app.fenvidex." + sharedPreferences.getInt(
                    "com.fenvidex.app.fenvidex.userid", 0), false);
            editor.apply();

        }

        // Runs after the preferences are written, for every login method.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("broadcastarticles");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("prefetchfeeddata");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("newvideoavailable");
    }


    /**
     * Points image URLs at the CDN: for https the app host or the numeric host is replaced, and
     * for http the numeric host or the app host, each by the same https CDN prefix. A URL holding
     * none of them comes back unchanged.
     */
    public static String replaceWithCDN(String img) {
        try {
            // Tests for "https" anywhere in the string, not only in the scheme.
            if (img.contains("https")) {
                if (img.contains("https://app.publisher.example/")) {
                    img = img.replace("https://app.publisher.example/", "https://cdn.publisher.example/");
                } else {
                    img = img.replace("https://203.0.113.10/", "https://cdn.publisher.example/");
                }

            } else {
                if (img.contains("http://203.0.113.10/")) {
                    img = img.replace("http://203.0.113.10/", "https://cdn.publisher.example/");

                } else {
                    img = img.replace("http://app.publisher.example/", "https://cdn.publisher.example/");
                }

            }


        } catch (Exception e) {
            // A null img makes contains throw, so this logs "url = null", reports the exception
            // and returns null.
            Crashlytics.log("url = " + img);
            Crashlytics.logException(e);
        }
        return img;
    }


    /**
     * Makes an analytics api call for the given screen name and dispatches it.
     *
     * @param screenName app screen name
     * @param context    the calling activity reference.
     */
    public static void trackScreenView(String screenName, Context context) {
        FenvidexApplication.getInstance().provideGoogleAnalyticsTracker().setScreenName(screenName);
        FenvidexApplication.getInstance().provideGoogleAnalyticsTracker().send(new HitBuilders.ScreenViewBuilder().build());
        // Forces queued hits out now instead of waiting for the periodic dispatch.
        GoogleAnalytics.getInstance(context).dispatchLocalHits();
    }


    /**
     * Makes an event track call for the given event elements.
     *
     * @param category Category of the event
     * @param action   Action for the event
     * @param label    Label for the event
     */
    public static void trackEvent(String category, String action, String label) {

        // Sends the event hit without forcing a dispatch, unlike trackScreenView, so it goes out
        // on the library's usual schedule.
        FenvidexApplication.getInstance().provideGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder().
                setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());


    }
}
