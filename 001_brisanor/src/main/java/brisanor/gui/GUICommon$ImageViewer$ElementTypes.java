/*
 * Four kinds of element, with no value beyond their ordinal.
 */
package brisanor.gui;

public enum GUICommon$ImageViewer$ElementTypes
            {
            Nothing,
            ZoomBox,
            Slider,
            TimeMarker
            }
