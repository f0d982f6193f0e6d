package brisanor.gui;

import java.awt.Color;

/**
 * Polygon point arrays for slider handles, given as relative offsets, plus the two slider colours.
 * Each orientation has two triangles, A and B, whose tips point away from each other, and a
 * six-point outline that joins them and covers both.
 */
public class GUICommon$ImageViewerElement$Slider
        {
        final static public int[] HorizontalHandleVisibleA_XPoints = new int[]{ -4 , -16 , -4 };
        final static public int[] HorizontalHandleVisibleA_YPoints = new int[]{ 0 , 8 , 16 };

        /**
         * B mirrors A by x → 1 - x, so x values -4, -16, -4 become 5, 17, 5: the tips sit at -16
         * and 17, symmetric about x = 0.5.
         */
        final static public int[] HorizontalHandleVisibleB_XPoints = new int[]{ -HorizontalHandleVisibleA_XPoints[0] + 1 , -HorizontalHandleVisibleA_XPoints[1] + 1 , -HorizontalHandleVisibleA_XPoints[2] + 1 };
        /**
         * This is the same array object as A's y points, not a copy; arrays stay writable despite
         * final, so a change to one shows through the other.
         */
        final static public int[] HorizontalHandleVisibleB_YPoints = HorizontalHandleVisibleA_YPoints;

        /**
         * A's points in order, then B's in reverse, give (-4,0) (-16,8) (-4,16) (5,16) (17,8)
         * (5,0), a hexagon whose edges do not cross.
         */
        final static public int[] HorizontalHandleDraggable_XPoints = new int[]{ HorizontalHandleVisibleA_XPoints[0] , HorizontalHandleVisibleA_XPoints[1] , HorizontalHandleVisibleA_XPoints[2] , HorizontalHandleVisibleB_XPoints[2] , HorizontalHandleVisibleB_XPoints[1] , HorizontalHandleVisibleB_XPoints[0] };
        final static public int[] HorizontalHandleDraggable_YPoints = new int[]{ HorizontalHandleVisibleA_YPoints[0] , HorizontalHandleVisibleA_YPoints[1] , HorizontalHandleVisibleA_YPoints[2] , HorizontalHandleVisibleB_YPoints[2] , HorizontalHandleVisibleB_YPoints[1] , HorizontalHandleVisibleB_YPoints[0] };

        final static public int[] VerticalHandleVisibleA_XPoints = new int[]{ 0 , 8 , 16 };
        final static public int[] VerticalHandleVisibleA_YPoints = new int[]{ -4 , -16 , -4 };

        final static public int[] VerticalHandleVisibleB_XPoints = VerticalHandleVisibleA_XPoints;
        /**
         * Applies the same mirroring on y as the horizontal B applies on x, giving 5, 17, 5.
         */
        final static public int[] VerticalHandleVisibleB_YPoints = new int[]{ -VerticalHandleVisibleA_YPoints[0] + 1 , -VerticalHandleVisibleA_YPoints[1] + 1 , -VerticalHandleVisibleA_YPoints[2] + 1 };

        final static public int[] VerticalHandleDraggable_XPoints = new int[]{ VerticalHandleVisibleA_XPoints[0] , VerticalHandleVisibleA_XPoints[1] , VerticalHandleVisibleA_XPoints[2] , VerticalHandleVisibleB_XPoints[2] , VerticalHandleVisibleB_XPoints[1] , VerticalHandleVisibleB_XPoints[0] };
        final static public int[] VerticalHandleDraggable_YPoints = new int[]{ VerticalHandleVisibleA_YPoints[0] , VerticalHandleVisibleA_YPoints[1] , VerticalHandleVisibleA_YPoints[2] , VerticalHandleVisibleB_YPoints[2] , VerticalHandleVisibleB_YPoints[1] , VerticalHandleVisibleB_YPoints[0] };

        final static public Color Slider1Color = new Color ( 0xFFC107 );

        final static public Color Slider2Color = new Color ( 0xF44336 );

        }
