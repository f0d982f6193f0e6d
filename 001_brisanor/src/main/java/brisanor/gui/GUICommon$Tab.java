package brisanor.gui;

/**
 * Fixes which tabs are enabled and which one opens by default, both with no race open and with one
 * open.
 */
public class GUICommon$Tab
        {
        /**
         * The no-race set holds the File entries other than close race, plus About.
         */
        final static public GUICommon$Tab$Tabs[] initialEnabledTabs = new GUICommon$Tab$Tabs[]{ GUICommon$Tab$Tabs.File , GUICommon$Tab$Tabs.File_NewRace , GUICommon$Tab$Tabs.File_OpenRace , GUICommon$Tab$Tabs.File_Push , GUICommon$Tab$Tabs.File_Exit , GUICommon$Tab$Tabs.About };

        /**
         * Adds close race and every Images and Results entry; Camera is in neither set.
         */
        final static public GUICommon$Tab$Tabs[] raceOpenEnabledTabs = new GUICommon$Tab$Tabs[]{ GUICommon$Tab$Tabs.File , GUICommon$Tab$Tabs.File_NewRace , GUICommon$Tab$Tabs.File_OpenRace , GUICommon$Tab$Tabs.File_Push , GUICommon$Tab$Tabs.File_CloseRace , GUICommon$Tab$Tabs.File_Exit , GUICommon$Tab$Tabs.Images , GUICommon$Tab$Tabs.Images_Thumbs , GUICommon$Tab$Tabs.Images_Zoom , GUICommon$Tab$Tabs.Results , GUICommon$Tab$Tabs.Results_View , GUICommon$Tab$Tabs.Results_Export , GUICommon$Tab$Tabs.Results_Racers , GUICommon$Tab$Tabs.About };

        final static public GUICommon$Tab$Tabs DefaultRaceClosedTab = GUICommon$Tab$Tabs.File_NewRace;
        final static public GUICommon$Tab$Tabs DefaultRaceOpenTab = GUICommon$Tab$Tabs.File_Push;

        }
