package brisanor.gui;

public enum GUICommon$CameraTab$Elements
            {
            /**
             * Each id is the slider's key in the viewer's sliders map.
             */
            FinishLineSlider ( 0 ),
            ScanArea1Slider ( 1 ),
            ScanArea2Slider ( 2 );

            final public int id;

            GUICommon$CameraTab$Elements ( final int id )
                {
                this.id = id;
                }

            }
