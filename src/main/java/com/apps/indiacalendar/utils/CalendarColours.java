package com.apps.indiacalendar.utils;

public class CalendarColours {

    public static final String Green = "#CCFF99";
    public static final String Gray = "#e5e5e5";
    public static final String DarkGree = "#037d50";
    public static final String White = "#FFFFFF";
    public static final String BrightGreen = "#00FF7F";

    public static final String BLACK= "#000000";
    public static final String WHITE= "#FFFFFF";
    
    public static final String coloursForWhiteBG1 = "#FFFFFF"; // white BG coluor, Home menu bottom part colours
    public static final String coloursForWhiteBG2 = "#CCFF99"; // Home menu top part colour
    public static final String coloursForWhiteL1 = "#1A237E"; // all titles, day etc. and primary colour , text itself
    public static final String coloursForWhiteL2 = "#007f00"; // secondary colour, contrast to above bright green , events/ holiday text,styles-16

    public static final String coloursForRedL1 = "#6B02E3"; // areas for red theme
    public static final String coloursForRedL2 = BLACK;
    public static final String coloursForRedBullet = BLACK;

    public static final String coloursForDarkBG1 = "#311B92";   // home menu bottom part
    public static final String coloursForDarkBG2 = "#4A148C";  // home menu top part
    public static final String coloursForDarkL1 = WHITE; // title, day ,text
    public static final String coloursForDarkL2 = "#76ff03";
    public static final String coloursForDarkBullet = "#18FFFF";

    public static final String colourWhite = "#FFFFFF";
    public static final String colourRed = "#FF0000";
    public static final String brightGreen="#00FF7F";

    public static final String holidayColourFav = WHITE;
    public static final String dayColourFav = "#00FF00";
    public static final String colourBrightGray="#e5e5e5";
    public static final String monthDropdownColour = "#FFFF8D";

}
