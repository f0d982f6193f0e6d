/*
 * Runs a contrast stretch on an image, frees the stretcher's working arrays and asks for garbage
 * collection before returning the new image.
 */
package brisanor.db.image;

import java.awt.image.BufferedImage;

public abstract class Enhance {

  public static BufferedImage getEnhancedImage(BufferedImage bufferedImage) {
    final ContrastStretcher contrastStretcher =
        new ContrastStretcher(bufferedImage);

    BufferedImage enhancedBufferedImage =
        contrastStretcher.enhance();

    contrastStretcher.release();

    System.gc();

    return enhancedBufferedImage;
  }
}
