package brisanor.gui;

/**
 * Names every tab; each underscored name follows the plain name it starts with, e.g. File_Push
 * after File.
 */
public enum GUICommon$Tab$Tabs
            {
            File,
            File_NewRace,
            File_OpenRace,
            File_Push,
            File_CloseRace,
            File_Exit,
            Camera,
            Images,
            Images_Thumbs,
            Images_Zoom,
            Results,
            Results_View,
            Results_Export,
            Results_Racers,
            About
            }
