/*
 * Shared lookup data and small static helpers: month names and two-digit month numbers, weekday
 * names, holiday texts and lists of HTML-styled options. Month conversion works through the
 * private three-letter fields, which getMonthInt matches without regard to case and getMonthName
 * returns by number. addCommonHolidays merges the fixed list of worldwide observances into a
 * caller's date-keyed map, skipping any date stored under the database meta key "DEL".
 * getDetailsFromDictionary returns long texts by exact label, and translateQuery rewrites a few
 * labels into other search terms while passing every other label through unchanged. The holiday
 * link map is filled once, when the class loads.
 */
package com.apps.indiacalendar.utils;

import android.text.Html;

import com.apps.indiacalendar.database.DatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {

    /**
     * Relative path to a TrueType font file, with no leading slash.
     */
    public static final String ttfFile = "fonts/a2.ttf";

    /**
     * Builds one label per month for three consecutive years, year by year and January to December
     * within each year, so the list holds 36 entries. Each label is the first three letters of the
     * full month name, a space and the year; the first entry is therefore "Jan" followed by the
     * loop's starting year.
     */
    public static List<CharSequence> generateMonthsArray() {
        List<CharSequence> months = new ArrayList<>();
        for(int year = 2020; year <=2022; year++)
            for(String month : Months)
                months.add(month.substring(0,3) + " " +year);
        return months;
    }

    /**
     * These private abbreviations are the only values that getMonthInt recognises and that
     * getMonthName returns. They match MonthsShort entry for entry.
     */
    private static final String January                    = "Jan";
    private static final String February                   = "Feb";
    private static final String March                      = "Mar";
    private static final String April                      = "Apr";
    private static final String May                        = "May";
    private static final String June                       = "Jun";
    private static final String July                       = "Jul";
    private static final String August                     = "Aug";
    private static final String September                  = "Sep";
    private static final String October                    = "Oct";
    private static final String November                   = "Nov";
    private static final String December                   = "Dec";

    /**
     * Arrays.asList gives a fixed-size list, so calling add or remove on it throws, although set
     * still works. generateMonthsArray takes three-letter labels from these full names.
     */
    public static final List<String> Months = Arrays.asList("January",
            "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December");

    public static final List<String> MonthsShort = Arrays.asList("Jan",
            "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec");

    /**
     * The names are lower case and start with Sunday, so index 0 is Sunday and index 6 is
     * Saturday.
     */
    public static final List<String> DAYS = Arrays.asList("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday");
    /**
     * Maps a holiday's display name to a path. Lookups need the exact, case-sensitive name, for
     * example "Holi" gives "/holidays/india/holi". The map is public and mutable, so anything that
     * changes it changes every later lookup.
     */
    public static final Map<String, String> DAY_TO_CODE_MAP = new HashMap<>();

    // timeanddate pages of the shipped 2020 holidays, keyed by the name Holiday Details shows
    static {
        DAY_TO_CODE_MAP.put("Makar Sankranti / Pongal", "/holidays/india/makar-sankranti");
        DAY_TO_CODE_MAP.put("Republic Day", "/holidays/india/republic-day");
        DAY_TO_CODE_MAP.put("Basant Panchami", "/holidays/india/vasant-panchami");
        DAY_TO_CODE_MAP.put("Maha Shivaratri", "/holidays/india/maha-shivaratri");
        DAY_TO_CODE_MAP.put("Holi", "/holidays/india/holi");
        DAY_TO_CODE_MAP.put("Gudi Padwa / Ugadi", "/holidays/india/gudi-padwa");
        DAY_TO_CODE_MAP.put("Ram Navami", "/holidays/india/rama-navami");
        DAY_TO_CODE_MAP.put("Mahavir Jayanti", "/holidays/india/mahavir-jayanti");
        DAY_TO_CODE_MAP.put("Good Friday", "/holidays/india/good-friday");
        DAY_TO_CODE_MAP.put("Buddha Purnima", "/holidays/india/buddha-purnima");
        DAY_TO_CODE_MAP.put("Id-ul-Fitr", "/holidays/india/eid-al-fitr");
        DAY_TO_CODE_MAP.put("Id-ul-Zuha (Bakrid)", "/holidays/india/eid-al-adha");
        DAY_TO_CODE_MAP.put("Raksha Bandhan", "/holidays/india/raksha-bandhan");
        DAY_TO_CODE_MAP.put("Janmashtami", "/holidays/india/janmashtami");
        DAY_TO_CODE_MAP.put("Independence Day", "/holidays/india/independence-day");
        DAY_TO_CODE_MAP.put("Ganesh Chaturthi", "/holidays/india/ganesh-chaturthi");
        DAY_TO_CODE_MAP.put("Muharram", "/holidays/india/muharram");
        DAY_TO_CODE_MAP.put("Mahatma Gandhi's Birthday", "/holidays/india/gandhi-jayanti");
        DAY_TO_CODE_MAP.put("Dussehra", "/holidays/india/dussehra");
        DAY_TO_CODE_MAP.put("Milad-un-Nabi (Birthday of Prophet Mohammad)", "/holidays/india/prophet-birthday");
        DAY_TO_CODE_MAP.put("Diwali (Deepavali)", "/holidays/india/diwali");
        DAY_TO_CODE_MAP.put("Guru Nanak's Birthday", "/holidays/india/guru-nanak-jayanti");
        DAY_TO_CODE_MAP.put("Christmas Day", "/holidays/india/christmas-day");
    }

    /**
     * Turns a three-letter month name into a two-digit string, ignoring case, so "mar" and "MAR"
     * both give "03". Any input that matches none of January to November falls through to "12".
     * That includes a full name such as "January" and an empty string. A null argument throws
     * NullPointerException at the first equalsIgnoreCase call.
     */
    public static String getMonthInt(String month){
        if(month.equalsIgnoreCase(January)) return "01"; if(month.equalsIgnoreCase(February)) return "02"; if(month.equalsIgnoreCase(March)) return "03"; if(month.equalsIgnoreCase(April)) return "04";
        if(month.equalsIgnoreCase(May)) return "05"; if(month.equalsIgnoreCase(June)) return "06"; if(month.equalsIgnoreCase(July)) return "07"; if(month.equalsIgnoreCase(August)) return "08";
        if(month.equalsIgnoreCase(September)) return "09"; if(month.equalsIgnoreCase(October)) return "10"; if(month.equalsIgnoreCase(November)) return "11";  return "12";
    }

    /**
     * Returns three underlined option labels, Wood, Green and Dark, in that order, each wrapped in
     * a font tag whose color attribute is the caller's string. The string is inserted as it is
     * inside single quotes, so it has to be a value that Html.fromHtml accepts as a color.
     */
    public static List<CharSequence> getListOfThemes(String color){
        List<CharSequence> themes = new ArrayList<>();
        themes.add(Html.fromHtml("<u><font color='"+color+"'>Wood</font></u>"));
        themes.add(Html.fromHtml("<u><font color='"+color+"'>Green</font></u>"));
        themes.add(Html.fromHtml("<u><font color='"+color+"'>Dark</font></u>"));
        return  themes;
    }

    /**
     * Builds underlined labels for the numbers 8 to 20 inclusive, 13 entries in all, so the entry
     * at index i shows the number i + 8. For example, index 4 shows 12.
     */
    public static List<CharSequence> getListOfFonts(String color){
        List<CharSequence> fonts = new ArrayList<>();
        for (int i = 8; i < 21; i++){
            fonts.add(Html.fromHtml("<u><font color='"+color+"'>"
                    +i
                    +"</font></u>"));
        }
        return  fonts ;
    }

    /**
     * Each entry has the form "Mon DD::Name", and the part before "::" is the map key that
     * addCommonHolidays uses. The entries are not in date order, and two of them share the key
     * "Jun 21". The field is public and not final, so it can be replaced as a whole.
     */
    public static List<String> ALL_COUNTRIES_HOLIDAY =   Arrays.asList(
    "Jan 01::New Year's Day"
    , "Jan 18::World Religion Day"
    , "Feb 13::World Radio Day"
    , "Feb 14::Valentine's Day"
    , "Mar 08::International Women's Day"
    , "Apr 01::April Fool's Day"
    , "Apr 07::World Health Day"
    , "Apr 22::Earth Day"
    , "May 01::Labour Day"
    , "May 10::Mother's Day"
    , "Jun 21::Father's Day"
    , "Jun 21::International Yoga Day"
    , "Jun 05::World Environment Day"
    , "Jul 30::International Day of Friendship"
    , "Oct 05::World Teachers' Day"
    );


    /**
     * Adds each common observance to allHolidys under its date key, unless that date appears in
     * the "~~~"-separated list stored under meta key "DEL". A missing or empty meta value leaves
     * that list empty. If the date already has a value, the new name is appended after "#".
     * Starting from an empty map, "Jun 21" ends up as "Father's Day#International Yoga Day".
     * Calling this twice on the same map appends every name a second time.
     */
    public static void addCommonHolidays(Map<String, String> allHolidys, DatabaseHandler db){
        List<String> deletedHolydays = new ArrayList<>();
        String str = db.getMetaValue("DEL");
        // Deletion works by date, so listing "Jun 21" drops both observances on that day.
        if((str != null) && (str.length() > 0)) deletedHolydays = Arrays.asList(str.split("~~~"));
        // An exception stops the loop without any report. Entries already added stay in the map,
        // and later ones are left out.
        try {
            for (String s: ALL_COUNTRIES_HOLIDAY) {
                String key = s.split("::")[0]; String value = s.split("::")[1];
                if(!deletedHolydays.contains(key))  allHolidys.put(key, allHolidys.containsKey(key) ? allHolidys.get(key) + "#" + value : value);
            }
        } catch (Exception ex) { }
    }


    /**
     * Converts a month number from 1 to 12 into its three-letter name, so 3 gives "Mar". Any
     * number outside that range, such as 0 or 13, gives "Jan".
     */
    public static String getMonthName(int month){
        if(month == 1) return January; if(month== 2) return February; if(month== 3) return March; if(month== 4) return April;if(month== 5) return May;
        if(month== 6) return June; if(month== 7) return July; if(month== 8) return August;if(month== 9) return September;if(month== 10) return October;
        if(month== 11) return November; if(month== 12) return December;
        return January;
    }

    /**
     * Plain text with "\n" line breaks. Like the other detail strings, it is public and not final,
     * and getDetailsFromDictionary reads the field each time it is called, so reassigning it
     * changes what that method returns.
     */
    public static String firstDayOfSukkot = "Many Jewish communities in the United States celebrate the first day of Sukkot (Succot, Succoth, Sukkoth), which is the start of the Sukkot period. This period, also known as the Feast of Tabernacles, lasts for about seven days. It is observed during the week starting on 15th day of Tishri (or Tishrei), which is the first month of the year in the Jewish calendar.\n" +
            "\n" +
            "Is First Day of Sukkot a Public Holiday?\n" +
            "Although First Day of Sukkot is not a public holiday, businesses and schools may be closed because it falls on the same date as Columbus Day in 2021, which is a public holiday in 34 states.";

    /**
     * Returns the long text for an exact, case-sensitive label, or null for any other label. A
     * null key throws NullPointerException, because a switch on a String calls hashCode on it.
     */
    public static String getDetailsFromDictionary(String key) {
        switch (key) {
            case "Last Day of Chanukah Jewish holiday": return lastDayOfChanukah;
            case "Day After Thanksgiving State holiday 22 states": return dayAfterThanksGiving;
            case "Last Day of Sukkot Jewish holiday": return lastDayOfSukkot;
            case "First Day of Sukkot Jewish holiday": return firstDayOfSukkot;
            case "Black Friday Observance": return blackFriday;
            default: return null;
        }
    }

    public static String dayAfterThanksGiving = "The Day After Thanksgiving is also known as Black Friday. It is a holiday in more than 20 states.\n" +
            "Is Day After Thanksgiving a Public Holiday?\n" +
            "Day After Thanksgiving is a public holiday in 22 states, where it is a day off for the general population, and schools and most businesses are closed.\n" +
            "\n" +
            "A woman walking in a shopping mall carrying several bags labeled \"Black Friday\".\n" +
            "Bargain shopping on the Day After Thanksgiving.\n" +
            "\n" +
            "The Thanksgiving Weekend\n" +
            "Thanksgiving is on the fourth Thursday in November, and it is celebrated widely by Americans. Schools and universities are closed for the entire Thanksgiving weekend. It is a time for family celebration on the Thursday, and many spend the day after — which is also known as Black Friday — bargain shopping.\n" +
            "\n" +
            "The Friday after Thanksgiving is a state holiday in California, Delaware, Florida, Illinois, Iowa, Kansas, Kentucky, Louisiana, Maine, Michigan, Minnesota, Nebraska, Nevada, New Hampshire, North Carolina, Oklahoma, Pennsylvania, South Carolina, Tennessee, Texas, Virginia, and West Virginia.";


    public static String blackFriday = "Black Friday is an informal name for the Friday following Thanksgiving Day in the United States, which is celebrated on the fourth Thursday of November. The day after Thanksgiving has been regarded as the beginning of America's Christmas shopping season since 1952, although the term \"Black Friday\" didn't become widely used until more recent decades.\n" +
            "\n" +
            "Many stores offer highly promoted sales on Black Friday and open very early, such as at midnight, or may even start their sales at some time on Thanksgiving. Black Friday is not an official holiday, but California and some other states observe \"The Day After Thanksgiving\" as a holiday for state government employees, sometimes in lieu of another federal holiday, such as Columbus Day. Many non-retail employees and schools have both Thanksgiving and the following Friday off, which, along with the following regular weekend, makes it a four-day weekend, thereby increasing the number of potential shoppers.";


    public static String lastDayOfSukkot = "Many Jewish people in the United States mark Hoshana Rabbah (or Hoshana Raba) as the last day of Sukkot (Succot, Succoth, Sukkoth) in their calendars. This day is the end of the Sukkot period, also known as the Feast of Tabernacles. The Sukkot festival is observed during the week starting on 15th day of Tishri (or Tishrei), which is the first month of the year in the Jewish calendar. Is Last Day of Sukkot a Public Holiday? Last Day of Sukkot is not a public holiday. It falls on Sunday, 20 October 2021 and most businesses follow regular Sunday opening hours in the United States.";

    public static String lastDayOfChanukah = "The last day of Hanukkah marks the end of Hanukkah, also known as Chanukah or Festival of Lights. Hanukkah is an eight-day Jewish observance that remembers the Jewish people's struggle for religious freedom.\n";
    /**
     * Rewrites a handful of display labels into other search terms, some written with underscores
     * in place of spaces. Any label not listed comes back as the same object. A null query throws
     * NullPointerException at the switch.
     */
    public static String translateQuery(final String query) {
        switch (query) {
            case "New Year's Eve Observance" :
                return "New Year's Eve";
            case "Birthday of Swami Vivekananda" :
                return "Swami Vivekananda";
            case "Dussehra Hindu Holiday" :
                return "Vijayadashami";
            case "Diwali/Deepavali Observance" :
                return "Diwali";
            case "The Prophet's Birthday Muslim" :
                return "Muhammad";
            case "Chanukah/Hanukkah (first day) Jewish holiday" :
                return "Hanukkah";
            case "Day After Christmas Day State holiday KS, KY, NC, NH, SC, TX" :
                return "Twelve_Days_of_Christmas";
            case "Christmas Eve State holiday KS*, LA, MI, NC, ND, OK, SC, TX, VA*, WI" :
                return "Christmas_Eve";
            default:
                return query;
        }
    }

    /**
     * HTML markup meant for Html.fromHtml. Line breaks come from the br tags, because HTML
     * rendering treats the "\n" characters as plain whitespace.
     */
    public static String dayHistory1 = "<br /><b>Origins of the Days of the Week</b><br/>As the days pass, the cycle of the week shapes how we live our lives. Have you ever wondered, \"Why is a week seven days long?\" How about where the names of each weekday come from?\n" +
            "<br />\n" +
            "The seven-day week originates from the calendar of the Babylonians, which in turn is based on a Sumerian calendar dated to 21st-century B.C. Seven days corresponds to the time it takes for a moon to transition between each phase: full, waning half, new and waxing half. Because the moon cycle is 29.53 days long, the Babylonians would insert one or two days into the final week of each month.\n" +
            "<br />\n" +
            "Jewish tradition also observes a seven-day week. The book of Genesis (and hence the seven-day account of creation) was likely written around 500 B.C. during the Jewish exile to Babylon. Assyriologists such as Friedrich Delitzsch and Marcello Craveri have suggested that the Jews inherited the cycle of seven days from the Babylonian calendar.\n" +
            "\n" +
            "<br />\n" +
            "\n" +
            "The Romans also inherited this system from Babylonian tradition, though they didn\u201a\u00c4\u00f4t begin using it until the instatement of the Julian Calendar in the first-century B.C. Up until this point the Romans had used the \u201a\u00c4\u00fanundinal cycle,\u201a\u00c4\u00f9 a system they inherited from the Etruscans. This was a market cycle of eight days labeled A-H. On market day, country folk would come to the city and city dwellers would buy eight days' worth of groceries. By the time the seven-day week was officially adopted by Constantine in A.D. 321, the nundinal cycle had fallen out of use.\n" +
            "<br />\n" +
            "The Romans named the days of the week after their gods and corresponded to the five known planets plus the sun and moon (which the Romans also considered planets). To this day, all Romance languages (most familiarly Spanish, French, and Italian) still bear the mark of Roman day names, the exception being Sunday, which now translates to \u201a\u00c4\u00faLord\u201a\u00c4\u00f4s Day\u201a\u00c4\u00f9 and Saturday, which translates to \"Sabbath.\"";

    /**
     * An HTML fragment that opens with two line breaks and closes with one, and whose anchors
     * carry their target as an unquoted href attribute.
     */
    public static String dayHistory2 = "<br/><br/><b>More Info :</b><br/><a href=https://en.wikipedia.org/wiki/Names_of_the_days_of_the_week>https://en.wikipedia.org/wiki/Names_of_the_days_of_the_week</a>"
            + "<br/><a href=https://www.livescience.com/45432-days-of-the-week.html>https://www.livescience.com/45432-days-of-the-week.html</a>"
            + "<br/><a href=https://www.weekday-notes.example/time/days.html>https://www.weekday-notes.example/time/days.html</a>"
            + "<br/>";

}
