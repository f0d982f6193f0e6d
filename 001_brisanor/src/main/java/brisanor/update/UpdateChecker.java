package brisanor.update;

import java.awt.Desktop;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import brisanor.BrisaNorCommon$Utilities;
import brisanor.gui.BrisaNorView;
import brisanor.gui.GUICommon$Message;
import brisanor.prefs.PrefsCommon$Keys;

/**
 * <strong>UpdateChecker</strong> verifies if a new version of the BrisaNor software is available and launches <strong>
 * SelriRa</strong> to update the software.</p>
 * <p>
 * It checks if <strong>SelriRa</strong> needs to be updated, if the current BrisaNor software needs to be
 * updated, if a prior or next locally available version of the software is available and if a newer internal version is
 * available.</p>
 * <p>
 * BrisaNor fetches update information from a set of text files that contain some version numbers, compares the values
 * with information stored in the preferences and eventually launches action dialogs to update the software.</p>
 * <p>
 * The 4 remote files used internally are:</p>
 * <ul>
 * <li><em>updaterBuild.txt</em>, which contains the latest <strong>SelriRa</strong> build number.</li>
 * <li><em>currentBuild.txt</em>, which contains the current BrisaNor public build number.</li>
 * <li><em>internalBuild.txt</em>, which contains the current BrisaNor internal build number.</li>
 * <li><em>SelriRa.jar</em>, which contains the latest <strong>SelriRa</strong> executable Java JAR
 * file.</li>
 * </ul>
 * <p>
 * During software updates, it passes actions and arguments to <strong>SelriRa</strong> through command line
 * arguments following the {@link UpdateCommon.CommandLine} convention.</p>
 *
 */
public class UpdateChecker extends Thread {

    private final BrisaNorView view;
    private int currentBuild;
    private String binDirectory;
    private int rollBackBuild;
    private int rollForwardBuild;
    // URLs
    private URL updaterBuildUrl;
    private URL currentBuildUrl;
    private URL internalBuildUrl;
    private URL updaterJarUrl;

    /**
     * <p>
     * <strong>UpdateChecker</strong> constructor.</p>
     *
     * @param view <strong>BrisaNorView</strong> GUI instance
     */
    public UpdateChecker(BrisaNorView view) {
        super("UpdateChecker");
        this.view = view;
    }

    /**
     * <p>
     * Starts the <strong>UpdateChecker</strong> thread.</p>
     */
    @Override
    public void run() {
        try {
            // remote files with the latest build numbers and the updater JAR
            updaterBuildUrl = new URL("https://downloads.example/download/brisanor/updaterBuild.txt");
            currentBuildUrl = new URL("https://downloads.example/download/brisanor/currentBuild.txt");
            internalBuildUrl = new URL("https://downloads.example/download/brisanor/internalBuild.txt");
            updaterJarUrl = new URL("https://downloads.example/download/brisanor/SelriRa.jar");
        } catch (MalformedURLException ex) {
            Logger.getLogger(UpdateChecker.class.getName()).log(Level.SEVERE, null, ex);
        }
        // BrisaNor build number
        currentBuild = Integer.parseInt(ResourceBundle.getBundle("brisanor/resources/BrisaNorApp")
                .getString("Application.version.build").replaceAll("'", "''").replaceAll(",", ""));
        File currentDirectory = new File(System.getProperty("user.dir"));
        binDirectory = currentDirectory.getPath() + File.separator;
        if (!currentDirectory.getName().equals("bin")) {
            binDirectory += "bin" + File.separator;
        }
        // updates updater if necessary
        updateUpdater();
        // checks for local versions
        checkLocalVersions();
        // checks if a new version is available
        checkForNewVersion();
        // checks if a newer internal version is available
        checkInternalBuild();
    }

    /**
     * <p>
     * Updates the <strong>SelriRa</strong> executable if the server has a newer build.</p>
     */
    private void updateUpdater() {
        view.aboutVersionInfoNewVersionLabel.setText("Checking updater version...");
        // build number of updater according to preferences
        int updaterBuild;
        String updaterBuildPref = view.p.getPreference(PrefsCommon$Keys.UpdaterBuild);
        if (!updaterBuildPref.isEmpty()) {
            updaterBuild = Integer.parseInt(updaterBuildPref);
            if (updaterBuild < 15) {
                updaterBuild = 15;
                view.p.setPreference(PrefsCommon$Keys.UpdaterBuild, String.valueOf(updaterBuild));
                view.aboutVersionInfoUpdaterValueLabel.setText(String.valueOf(updaterBuild));
            }
        } else {
            updaterBuild = 15;
            view.p.setPreference(PrefsCommon$Keys.UpdaterBuild, String.valueOf(updaterBuild));
            view.aboutVersionInfoUpdaterValueLabel.setText(String.valueOf(updaterBuild));
        }
        // build number of updater according to remote server
        int serverBuild = BrisaNorCommon$Utilities.IntegerFromURL(updaterBuildUrl);
        if (serverBuild > updaterBuild) {
            // updates the updater!
            view.aboutVersionInfoNewVersionLabel.setText("Updating updater...");
            if (downloadUpdater()) {
                // stores the updater's new build number
                view.p.setPreference(PrefsCommon$Keys.UpdaterBuild, String.valueOf(serverBuild));
                view.aboutVersionInfoUpdaterValueLabel.setText(String.valueOf(serverBuild));
            }
        }
    }

    /**
     * <p>
     * Checks locally if a previous or next version is available.</p>
     */
    private void checkLocalVersions() {
        view.aboutVersionInfoNewVersionLabel.setText("Checking local versions...");
        // open local BrisaNor version archive
        File localVersionsDir = new File(binDirectory + "updater" + File.separator + "archive");
        String[] localVersionFiles = localVersionsDir.list();
        List<Integer> localBuilds = new ArrayList<>();
        if (localVersionFiles != null) {
            for (String localVersionFile : localVersionFiles) {
                try {
                    localBuilds.add(Integer.parseInt(localVersionFile.replace(".zip", "")));
                } catch (NumberFormatException ex) {
                }
            }
        }
        if (!localBuilds.contains(currentBuild)) {
            localBuilds.add(currentBuild);
        }
        Collections.sort(localBuilds);
        rollBackBuild = localBuilds.get(Math.max(0, localBuilds.indexOf(currentBuild) - 1));
        rollForwardBuild = localBuilds.get(Math.min(localBuilds.size() - 1, localBuilds.indexOf(currentBuild) + 1));
        for (int build : localBuilds) {
            if (build < currentBuild && !view.aboutVersionInfoRollBackButton.isVisible()) {
                // prior version available
                view.aboutVersionInfoRollBackButton.setText(view.aboutVersionInfoRollBackButton.getText() + rollBackBuild);
                view.aboutVersionInfoRollBackButton.setVisible(true);
            } else if (build > currentBuild && !view.aboutVersionInfoRollForwardButton.isVisible()) {
                // next version available
                view.aboutVersionInfoRollForwardButton.setText(view.aboutVersionInfoRollForwardButton.getText() + rollForwardBuild);
                view.aboutVersionInfoRollForwardButton.setVisible(true);
            }
        }
    }

    /**
     * <p>
     * Checks if a new version is available online.</p>
     */
    private void checkForNewVersion() {
        view.aboutVersionInfoNewVersionLabel.setText("Checking for a new version...");
        // open online version list
        int serverBuild = BrisaNorCommon$Utilities.IntegerFromURL(currentBuildUrl);
        if (serverBuild == -1) {
            view.aboutVersionInfoNewVersionLabel.setText("Can't connect to update server.");
        } else if (serverBuild > currentBuild) {
            view.aboutVersionInfoNewVersionLabel.setText("A new version is available!");
            view.aboutVersionInfoUpdateNowButton.setVisible(true);
            view.aboutVersionInfoWhatsNewButton.setVisible(true);
            updateNow(UpdateCommon.Updating.UpdateType.Update);
        } else if (serverBuild == currentBuild) {
            view.aboutVersionInfoNewVersionLabel.setText("This is the current version.");
        } else {
            view.aboutVersionInfoNewVersionLabel.setText("This is an internal build.");
        }
    }

    /**
     * <p>
     * Checks if a newer internal version is available online.</p>
     */
    private void checkInternalBuild() {
        // open online internal build list
        int internalBuild = BrisaNorCommon$Utilities.IntegerFromURL(internalBuildUrl);
        if (internalBuild > currentBuild) {
            if (Boolean.parseBoolean(view.p.getPreference(PrefsCommon$Keys.AdvancedTabAlwaysOpen))) {
                updateNow(UpdateCommon.Updating.UpdateType.Internal);
            }
            view.advancedVersionGetLatestInternalBuildButton.setEnabled(true);
        }
    }

    /**
     * Downloads the latest updater JAR into the local updater folder.
     *
     * @return true if the download succeeded
     */
    private boolean downloadUpdater() {
        String defaultDestinationFilename = binDirectory + "updater" + File.separator + "SelriRa.jar";

        // the download goes to a file of its own, so a broken one leaves the working updater whole
        try (BufferedInputStream in = new BufferedInputStream(updaterJarUrl.openStream()); FileOutputStream fileOutputStream = new FileOutputStream(defaultDestinationFilename + ".part");) {
            byte dataBuffer[] = new byte[1024 * 8];
            int bytesRead;
            while ((bytesRead = in.read(dataBuffer, 0, 1024 * 8)) != -1) {
                fileOutputStream.write(dataBuffer, 0, bytesRead);
            }
            fileOutputStream.close();
            Files.move(Paths.get(defaultDestinationFilename + ".part"), Paths.get(defaultDestinationFilename), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            Logger.getLogger(UpdateChecker.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }

    /**
     * <p>
     * Asks the user if BrisaNor needs to be updated and launches the <strong>SelriRa</strong></p>
     *
     * @param updateType the type of update to perform
     * @see UpdateCommon.CommandLine
     */
    public void updateNow(UpdateCommon.Updating.UpdateType updateType) {
        int result = JOptionPane.NO_OPTION;
        // base launch command = launch updater through java command line execution
        String commandLine = UpdateCommon.CommandLine.LaunchUpdaterPrefix
                + binDirectory + File.separator + "updater" + File.separator + "SelriRa.jar" + "\"";

        switch (updateType) {
            case Update:
                // asks if current BrisaNor needs to be updated through a public update
                result = JOptionPane.showOptionDialog(view.getComponent(),
                        "A new version of the BrisaNor software is available!\nThe BrisaNor application will automatically be closed, updated and then restarted.\n\nDo you want to proceed with the update?",
                        GUICommon$Message.Title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        UpdateCommon.Message.UpdateNowOptions, UpdateCommon.Message.UpdateNowOptions[0]);
                break;
            case Internal:
                // asks if current BrisaNor needs to be updated through an internal update
                commandLine += " i";
                result = JOptionPane.showConfirmDialog(view.getComponent(),
                        "A new internal build of the BrisaNor software is available!\nThe BrisaNor application will automatically be closed, updated and then restarted.\n\nDo you want to proceed with the update?",
                        GUICommon$Message.Title, JOptionPane.YES_NO_OPTION);
                break;
            case RollBack:
                // asks if current BrisaNor needs to roll back to the prior available version
                commandLine += " " + rollBackBuild;
                result = JOptionPane.showConfirmDialog(view.getComponent(),
                        "This will roll back the BrisaNor software to the previous version available locally.\nThe BrisaNor application will automatically be closed, rolled back and then restarted.\n\nDo you want to proceed with the roll back?",
                        GUICommon$Message.Title, JOptionPane.YES_NO_OPTION);
                break;
            case RollForward:
                // asks if current BrisaNor needs to roll forward to the next available version
                commandLine += " " + rollForwardBuild;
                result = JOptionPane.showConfirmDialog(view.getComponent(),
                        "This will roll forward the BrisaNor software to the next version available locally.\nThe BrisaNor application will automatically be closed, rolled forward and then restarted.\n\nDo you want to proceed with the roll forward?",
                        GUICommon$Message.Title, JOptionPane.YES_NO_OPTION);
                break;
            default:
                break;
        }

        switch (result) {
            case JOptionPane.YES_OPTION:
                try {
                    // launches the updater, then closes BrisaNor
                    // Each quoted part is one argument, so a path with spaces stays whole.
                    List<String> command = new ArrayList<>();
                    Matcher part = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(commandLine);
                    while (part.find()) {
                        command.add(part.group(1) != null ? part.group(1) : part.group(2));
                    }
                    Runtime.getRuntime().exec(command.toArray(new String[0]));
                } catch (IOException ex) {
                    Logger.getLogger(BrisaNorView.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(view.getComponent(), "The BrisaNor updater couldn't be started.",
                            GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
                    break;
                }
                System.exit(0);
                break;
            case JOptionPane.CANCEL_OPTION:
                whatsNew();
                break;
            case JOptionPane.NO_OPTION:
            default:
                break;
        }
    }

    /**
     * <p>
     * Shows <strong>WhatsNew</strong> web page.</p>
     */
    public void whatsNew() {
        if (java.awt.Desktop.isDesktopSupported()) {
            try {
                java.awt.Desktop.getDesktop().browse(new URI("https://downloads.example/download/brisanor/whatsNew.htm"));
            } catch (IOException | URISyntaxException ex) {
                Logger.getLogger(UpdateChecker.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
