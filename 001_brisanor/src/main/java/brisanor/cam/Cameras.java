/*
 * Holds one camera, with id 0, built from the view's stored IP preference. start() must run only
 * after the view's database, tab and prefs exist.
 */
package brisanor.cam;

import brisanor.gui.BrisaNorView;
import brisanor.prefs.PrefsCommon$Keys;

/**
 * Store object that houses all camera objects.
 *
 */
public class Cameras
{

    private final BrisaNorView v;

    public PFCamera pfc;

    public Cameras(BrisaNorView view)
    {
        v = view;
        pfc = new PFCamera(v, v.p.getPreference(PrefsCommon$Keys.BrisaNorIP), 0);
    }

    public void start()
    {
        pfc.start();
    }

}
