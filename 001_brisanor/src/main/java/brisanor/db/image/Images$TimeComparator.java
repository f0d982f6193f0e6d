package brisanor.db.image;

import java.util.Comparator;

/**
 * Orders images by leftTime only; rightTime and id never affect the order.
 */
public class Images$TimeComparator implements Comparator {

  final Images images;

  public Images$TimeComparator(Images images) {
    this.images = images;
  }

  public int compare(Image image1, Image image2) {
    return Double.compare(image1.leftTime, image2.leftTime);
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compare((Image) o1, (Image) o2);
  }
}
