/*
 * Plain constants with no fields; only identity and ordinal tell them apart.
 */
package brisanor.gui;

public enum GUICommon$ImageViewer$UISources
            {
            Preview,
            Zoom1,
            Zoom2
            }
