package brisanor.cam;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/** Shared constants and helpers for the camera.
 *
 */
public abstract class CamCommon {
  public static class Image {
      
    /**
     * Derived values below use this size: the default finish line and scan-area rows scale its
     * width and height.
     */
    public static final Dimension ConfigurationSize = new Dimension(
                 1936, 
                 2592
    );
    
    public static final Dimension RecordSize = new Dimension(
                 4080,
                 2592
    );
    
    public static final int ThumbScale = 24;
    /**
     * Uses integer division, so any remainder is dropped: 4080 / 24 = 170 and 2592 / 24 = 108,
     * giving a 170 x 108 thumbnail.
     */
    public static final Dimension ThumbSize = new Dimension(
      RecordSize.width / ThumbScale,
      RecordSize.height / ThumbScale
    );
    
    /**
     * Converts a byte array to a Buffered image.
     */
    public static BufferedImage byteArrayToBufferedImage ( byte[] data ) throws IOException {
      // ImageIO.read returns null instead of throwing when no registered reader recognises the
      // bytes, so callers must check for null as well as catch IOException.
      return ImageIO.read( new ByteArrayInputStream( data ) );
    }
  }
  
  /**
   * The absence delay of 3000 equals three CheckThrottle periods of 1000.
   */
  public static class Monitor {
    /** How often the camera is checked. */
    public static final long CheckThrottle = 1000;
    /** how long should the camera be absent before being changed to the configuration state? */
    public static final long AbsentToConfigurationDelay = 3000;
  }
  
  public static class Parameter {
    /**
     * Math.round on a float gives an int, rounding half up: 1936 * 0.5 = 968, 2592 * 0.33 = 855.36
     * gives 855, and 2592 * 0.66 = 1710.72 gives 1711.
     */
    public static final int
      DefaultFinishLineLocation =     Math.round( CamCommon.Image.ConfigurationSize.width * 0.5f ),
      DefaultScanAreaTopLocation =    Math.round( CamCommon.Image.ConfigurationSize.height * 0.33f ),
      DefaultScanAreaBottomLocation = Math.round( CamCommon.Image.ConfigurationSize.height * 0.66f );

    public static final int DefaultPhotoFinishHeight = 2;
    
    /**
     * Autoexposure toggle.
     */
    public static final String AutoExposureKey = "AUTOEXP_ON";
    
    /**
     * Exposure setting.
     */
    public static final String ExposureKey = "EXPOS";
    
    /**
     * PhotoFinishHeightKey is how many lines of pixels to take photo finish data from.
     */
    public static final String PhotoFinishHeightKey = "PF_HEIGHT";
    
    /**
     * The window of intrest is defined by the top and height values.
     */
    public static final String WindowOfIntrestTopKey = "WOI_TOP";
    
    public static final String WindowOfIntrestHeightKey = "WOI_HEIGHT";
    
    /** used to enable or disable the video streamer */
    public static final String StreamerDaemonEnableKey = "DAEMON_EN_STREAMER";
    
    /** used to enable or disable whitebalancing */
    public static final String WhiteBalanceEnableKey = "WB_EN";
    
    /**
     * Unlike the other keys, these end in an underscore.
     */
    public static final String
      ApplyKey = "apply_",
      DelayKey = "delay_",
      NameKey = "name_",
      ParameterDecimalKey = "paramdec_",
      ParameterHexKey = "paramhex_";
    
    /**
     * Kept as strings rather than ints, matching the string keys they are paired with.
     */
    public static final String
      ApplyValue = "1",
      DelayValue = "3";
    
    /**
     * ActualValues, DisplayValues and FrameTimeValues each hold 28 entries and are read by the
     * same index, so an entry added to or removed from one must be matched in the other two.
     */
    public static class Exposure {
      public static final int ActualValues[] = new int[] {
                  54, 
                  91, 
                 128, 
                 164,
                 200,
                 236,
                 273,
                 309,
                 346,
                 382,
                 418,
                 455,
                 491,
                 528,
                 601,
                 673,
                 746,
                 819,
                 892,
                1038,
                1147,
                1329,
                1584,
                1912,
                2921,
                3223,
                4898,
                9887
      };
      
      /**
       * Entries 0 to 8 share the "2287fps" label and differ only in the µs part. The same nine
       * indexes share one FrameTimeValues entry.
       */
      public static final String DisplayValues[] = new String[] {
                   "2287fps / 80µs",     //0
                   "2287fps / 115µs",    //1
                   "2287fps / 150µs",    //2
                   "2287fps / 185µs",    //3
                   "2287fps / 220µs",    //4
                   "2287fps / 255µs",    //5
                   "2287fps / 290µs",    //6
                   "2287fps / 325µs",    //7
                   "2287fps / 360µs",    //8
                              "2100fps", //9
                              "1950fps", //10
                              "1825fps", //11
                              "1725fps", //12
                              "1600fps", //13
                              "1450fps", //14
                              "1300fps", //15
                              "1200fps", //16
                              "1100fps", //17
                              "1000fps", //18
                               "900fps", //19
                               "800fps", //20
                               "700fps", //21
                               "600fps", //22
                               "500fps", //23
                               "400fps", //24
                               "300fps", //25
                               "200fps", //26
                               "100fps"  //27
      };
      
      public static final float FrameTimeValues[] = new float[] {
                      0.43725f,
                      0.43725f,
                      0.43725f,
                      0.43725f,
                      0.43725f,
                      0.43725f,
                      0.43725f,
                      0.43725f,
                      0.43725f,
                      0.4736875f,
                      0.510125f,
                      0.5465625f,
                      0.583f,
                       0.6194375f,
                       0.6923125f,
                       0.7651875f,
                       0.8380625f,
                       0.9109375f,
                       0.9838125f,
                        1.1295625f,
                        1.238875f,
                                      1.4210625f,
                                      1.676125f,
                                      2.0040624f,
                                      3.0243127f,
                                      3.3158128f,
                                      4.9919376f,
                                      9.983875f
       };
       
       /**
        * Index 8 selects ActualValues 346, display "2287fps / 360µs" and frame time 0.43725f. It
        * must stay below 28, the length of each table.
        */
       public static final int DefaultValueIndex = 8;
    }
  }
  
  public static class Status {
    public static enum CameraModes {
        Absent,
        Changing,
        Configuration,
        AutoRecord,
        Paused,
        ForcedFromRecord,
        ForcedFromPaused
    }
  }
  
  public static class URLs {
    public static final String DefaultPFCameraIP = "192.168.0.9";
    
    /**
     * CameraPort starts with a colon so it can follow an IP directly. SetTime and SetParameter end
     * in "=" or "?" so a value or query can be appended.
     */
    public static final String CameraPort = ":8081",
                                   SetTime = "/camvc.php?_stime=",
                             SetParameter = "/parsedit.php?",
                     EnableFocusData      = "/focus.php?SCALE=20000&TABLE=0",
                     Focus                = "/focus.php",
                     FocusHelper          = "/focus.html?reload=0",
                     Image =         "/img",
                     WritePointer =  "/towp",
                     ReadPointer =   "/torp",
                     SavePointer = "/save",
                     Wait = "/wait",
                     Next = "/next",
                     Meta = "/meta",
                     Frame = "/frame",
                     
                     PHPShell = "/phpshell.php?command=",
                     ShellReboot = "reboot%20-f";
    
    public static void openFocusHelper ( String ip ) {
      // Where desktop browsing is unavailable the method returns without doing anything or
      // reporting it.
      if ( Desktop.isDesktopSupported() ) {
        try {
          Desktop.getDesktop().browse ( new URI ( "http://" + ip + FocusHelper ) );
        } catch ( URISyntaxException | IOException ex ) {
          // Bad URIs and browser launch failures are logged at SEVERE and never passed to the
          // caller.
          Logger.getLogger( CamCommon.class.getName() ).log(Level.SEVERE, null, ex );
        }
      }
    }
    
    public static void rebootCamera ( String ip ) {
      // The request runs on its own thread, so this method returns without waiting for a network
      // reply.
      RebootCamera rc = new RebootCamera ( ip );
      rc.start();
      rc.interrupt();
    }
    
    public static class RebootCamera extends Thread {
      private URL url;
      
      /** Requests a forced reboot of the camera through its PHP shell.
       * @param ip 
       */
      public RebootCamera ( String ip ) {
        // The thread name carries the IP, so a log or thread dump shows which camera is being
        // rebooted.
        super ( "Reboot camera: " + ip );
        try {
          this.url = new URL ( 
                "http://"
              + ip
              + URLs.PHPShell 
              + URLs.ShellReboot
          );
        } catch ( MalformedURLException ex ) {
          // When the URL is malformed the error is logged, and url keeps its default value.
          Logger.getLogger( CamCommon.class.getName() ).log(Level.SEVERE, null, ex );
        }
      }
      
      @Override
      public void run() {
        try {
          // Opening the stream sends the request. The response body is not read, and the stream is
          // closed at once.
          url.openStream().close();
        } catch ( IOException ex ) {
          // A connection failure is only logged, since run cannot throw a checked exception.
          Logger.getLogger( CamCommon.class.getName() ).log(Level.SEVERE, null, ex );
        }
      }
    }
  }
}
