/*
 * Stretches each colour channel of an image on its own so that the span between its clipped
 * darkest and brightest values fills 0 to 255. The constructor copies the pixels out as packed
 * ARGB ints. enhance builds a histogram for each channel, finds for each one the levels that cut
 * off about 0.1% of pixels at each end, rewrites the shared pixel array in place and then copies
 * it into a new image. Because the pixels are overwritten, a second enhance works on already
 * stretched data. release drops the arrays once the result has been taken.
 */
package brisanor.db.image;

import java.awt.image.BufferedImage;
import java.util.Arrays;

class ContrastStretcher {
  /**
   * Share of pixels cut off at each end of each channel; for 1,000,000 pixels, round(1000.0) gives
   * 1000 pixels per end.
   */
  private final double clipFraction = 0.001;

  private int width, height, type;
  private int[] pixels;
  private int[] redHistogram = new int[256];
  private int[] greenHistogram = new int[256];
  private int[] blueHistogram = new int[256];

  ContrastStretcher(BufferedImage input) {
    width = input.getWidth();
    height = input.getHeight();
    // A decoded image of a custom type has no type constant to build the output with; its pixels
    // are read as ARGB, so the output takes that type.
    type = input.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : input.getType();
    pixels = new int[width * height];
    input.getRGB(0, 0, width, height, pixels, 0, width);
  }

  final BufferedImage enhance() {
    return applyStretch(computeLevels());
  }

  private BufferedImage applyStretch(double[] levels) {
    int argb, r, g, b, a, newR, newG, newB;
    int[] quantizedPixel;

    for (int i = 0; i < pixels.length; i++) {
      argb = pixels[i];
      // Alpha is read here only so it can be put back unchanged.
      a = (argb >> 24) & 0xFF;
      r = (argb >> 16) & 0xFF;
      g = (argb >> 8) & 0xFF;
      b = argb & 0xFF;

      // new = scale * (old + offset - 127.5) + 127.5; with cold 20 and hot 220, scale is 255/200 =
      // 1.275 and offset is 7.5, so 20 maps to 0 and 220 maps to 255. The cast truncates toward
      // zero, and clampRgb pulls results outside 0..255 back into range.
      newR = (int) (levels[0] * (r + levels[1] - 127.5) + 127.5);
      newG = (int) (levels[2] * (g + levels[3] - 127.5) + 127.5);
      newB = (int) (levels[4] * (b + levels[5] - 127.5) + 127.5);

      quantizedPixel = clampRgb(newR, newG, newB);

      // adjust to chosen alpha and splice to single pixel
      pixels[i] = (a << 24)
          | (quantizedPixel[0] << 16)
          | (quantizedPixel[1] << 8)
          | quantizedPixel[2];
    }

    BufferedImage output = null;

    // Retries the allocation after asking for garbage collection on OutOfMemoryError, with no
    // limit on the number of attempts.
    for (boolean canLoop = true; canLoop; ) {
      try {
        output = new BufferedImage(width, height, type);

        canLoop = false;
      } catch (OutOfMemoryError e) {
        System.gc();
        canLoop = true;
      }
    }

    output.setRGB(0, 0, width, height, pixels, 0, width);

    return output;
  }

  final void release() {
    pixels = null;
    redHistogram = null;
    greenHistogram = null;
    blueHistogram = null;
  }

  private void computeRedHistogram() {
    // Clearing first keeps counts from a previous call from adding up.
    Arrays.fill(redHistogram, 0);

    int pixel, hot, max = 0;

    for (int i = 0; i < pixels.length; i++) {
      pixel = pixels[i];
      hot = (pixel >> 16) & 0xFF;
      redHistogram[hot]++;

      if (redHistogram[hot] > max) {
        max = redHistogram[hot];
      }
    }
  }

  private void computeGreenHistogram() {
    Arrays.fill(greenHistogram, 0);

    int pixel, hot, max = 0;

    for (int i = 0; i < pixels.length; i++) {
      pixel = pixels[i];
      hot = (pixel >> 8) & 0xFF;
      greenHistogram[hot]++;

      if (greenHistogram[hot] > max) {
        max = greenHistogram[hot];
      }
    }
  }

  private void computeBlueHistogram() {
    Arrays.fill(blueHistogram, 0);

    int pixel, hot, max = 0;

    for (int i = 0; i < pixels.length; i++) {
      pixel = pixels[i];
      hot = pixel & 0xFF;
      blueHistogram[hot]++;

      if (blueHistogram[hot] > max) {
        max = blueHistogram[hot];
      }
    }
  }

  private double[] computeLevels() {
    computeRedHistogram();
    computeGreenHistogram();
    computeBlueHistogram();

    double[] levels = new double[6];
    final int nPixels = width * height;
    // clipFactor is how many pixels to give up at each end; it is 0 for images of fewer than 500
    // pixels.
    final int clipFactor = round(nPixels * clipFraction);

    int hotCount = findUpperBound(clipFactor, redHistogram);
    int coldCount = findLowerBound(clipFactor, redHistogram);
    // A channel of a single value has no range to stretch; it is kept as it is (scale 1, offset 0).
    if (hotCount == coldCount) {
      hotCount = 255;
      coldCount = 0;
    }
    // The scale makes the span from cold to hot cover 255 steps, and the offset moves that span's
    // midpoint to 127.5.
    levels[0] = 255 / (double) (hotCount - coldCount);
    levels[1] = 127.5 - (hotCount + coldCount) / 2.0;

    hotCount = findUpperBound(clipFactor, greenHistogram);
    coldCount = findLowerBound(clipFactor, greenHistogram);
    if (hotCount == coldCount) {
      hotCount = 255;
      coldCount = 0;
    }
    levels[2] = 255 / (double) (hotCount - coldCount);
    levels[3] = 127.5 - (hotCount + coldCount) / 2.0;

    hotCount = findUpperBound(clipFactor, blueHistogram);
    coldCount = findLowerBound(clipFactor, blueHistogram);
    if (hotCount == coldCount) {
      hotCount = 255;
      coldCount = 0;
    }
    levels[4] = 255 / (double) (hotCount - coldCount);
    levels[5] = 127.5 - (hotCount + coldCount) / 2.0;

    return levels;
  }

  /**
   * Walks down from 255, adding bin counts until at least clipFactor pixels are counted; the
   * post-decrement overshoots by one, which the ++ undoes. Example: 3 pixels at 255, 2 at 254 and
   * clipFactor 4 give sums 3 then 5, so 254 is returned. With clipFactor 0 the loop never runs and
   * 256 is returned.
   */
  private static int findUpperBound(int clipFactor, int[] histogram) {
    int sum = 0;
    int hotCount = 255;

    while (sum < clipFactor) {
      sum += histogram[hotCount--];
    }

    return ++hotCount;
  }

  /**
   * Mirror of findUpperBound, walking up from 0; with clipFactor 0 it returns -1.
   */
  private static int findLowerBound(int clipFactor, int[] histogram) {
    int sum = 0;
    int coldCount = 0;

    while (sum < clipFactor) {
      sum += histogram[coldCount++];
    }

    return --coldCount;
  }

  /**
   * Returns a new three-element array {red, green, blue}, each value limited to 0..255.
   */
  private static int[] clampRgb(int red, int green, int blue) {
    if (red > 255) {
      red = 255;
    } else if (red < 0) {
      red = 0;
    }

    if (green > 255) {
      green = 255;
    } else if (green < 0) {
      green = 0;
    }

    if (blue > 255) {
      blue = 255;
    } else if (blue < 0) {
      blue = 0;
    }

    return new int[]{red, green, blue};
  }

  /**
   * Rounds halves away from zero, so 0.5 gives 1 and -0.5 gives -1.
   */
  private static int round(double arg) {
    return (int) (arg >= 0
        ? arg + 0.5
        : arg - 0.5);
  }

  /*
   * This class stretches the contrast of an image by rescaling the
   * levels to span as much of the range as possible.
   */

}
