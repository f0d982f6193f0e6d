/*
 * Orders images by ascending left time; the stored Images reference plays no part in the
 * comparison.
 */
package brisanor.db.image;

import java.util.Comparator;

public class Images$TimeComparator implements Comparator<Image> {

  final Images images;

  public Images$TimeComparator(Images images) {
    this.images = images;
  }

  public int compare(Image image1, Image image2) {
    return Double.compare(image1.leftTime, image2.leftTime);
  }
}
