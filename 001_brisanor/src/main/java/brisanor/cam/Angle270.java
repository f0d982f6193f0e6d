package brisanor.cam;

/**
 * Value of 270 degrees in Radians unit.
 * 
 */
class Angle270
{
    static final double radians = Math.toRadians(270);
}
