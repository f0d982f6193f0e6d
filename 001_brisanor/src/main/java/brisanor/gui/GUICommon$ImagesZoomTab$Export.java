package brisanor.gui;

public class GUICommon$ImagesZoomTab$Export
            {
            /**
             * Pixels cut from the right of the previous image when two images are joined.
             */
            final static public int CropPixelsRight = 10;

            public enum ExportTypes
                {
                Previous_Current,
                Current,
                Current_Next
                }

            }
