/*
 * Holds a fixed table of 23 package-private float values that rise from 0 to 15.
 */
package brisanor.cam;

/**
 * Array of exposure values.
 * 
 */
class ExposureTable
{
    static final float[] values =
    {
        0F, 0.040325F, 0.1613F, 0.40325F, 0.72585F, 1.04845F, 1.37105F, 1.733975F, 2.137225F, 2.5808F, 3.0647F,
        3.62925F, 4.27445F, 5.0003F, 5.8068F, 6.69395F, 7.66175F, 8.7102F, 9.8393F, 11.04905F, 12.33945F, 13.7105F,
        15F
    };
}
