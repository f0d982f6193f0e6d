/*
 * Holds one frame as it passes between pipeline queues: JPEG bytes, thumbnail, decoded image,
 * capture time, motion flag and database id.
 */
package brisanor.cam;

import java.awt.image.BufferedImage;

class Frame {
    public boolean motion;

    public byte[] jpeg;
    public byte[] thumbnail;

    public double frameTime;
    public int imageId;

    public BufferedImage image; //The entire frame, only stored temporarily.
    
    Frame() {}
    Frame(boolean motion) {
        this.motion = motion;
    }
}
