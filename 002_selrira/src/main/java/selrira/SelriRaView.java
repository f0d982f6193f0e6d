/*
 * Builds an undecorated frame holding a status label and a progress bar, creates the Downloader
 * and Extractor threads that both work on this view, and owns the one-slot queue that passes an
 * archive path between them. start() works out the program directory from the working directory
 * and, from the arguments, decides whether to download or to use an archive already on disk. The
 * Extractor is started in every case. exit() relaunches BrisaNor, as an exe or as a jar depending
 * on where the updater ran from, and then ends the JVM.
 */
package selrira;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main view.
 *  
 * This frame is used to launch downloader/extractor threads.
 */

public class SelriRaView extends FrameView {
    /**
     * Carries exactly one archive path from the Downloader, or from start(), to the Extractor; the
     * capacity set in the constructor is one.
     */
    public LinkedBlockingQueue<String> q;
    /**
     * Always ends with File.separator, so other classes append "bin", file names or zip entry
     * names to it directly.
     */
    public String programDirectory;
    public boolean internalBuild = false;
    
    private Downloader downloader;
    private Extractor extractor;
    /**
     * True when the working directory is not named "bin"; exit() then launches BrisaNor.exe
     * instead of bin/BrisaNor.jar.
     */
    private boolean runningFromRoot;
    
    public SelriRaView(SingleFrameApplication app) {
        super(app);
        initComponents();
        
        JFrame frame = getFrame();
        frame.setUndecorated(true);
        frame.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
        
        downloader = new Downloader(this);
        extractor = new Extractor(this);
        
        // The queue is created after the threads are constructed but before start() runs them, so
        // both threads see it when they first use q.
        q = new LinkedBlockingQueue<>(1);
    }
    
    public void start(String[] args) {
        File programDirectoryFile = new File(System.getProperty("user.dir"));
        // Example: user.dir "/opt/BrisaNor/bin" gives programDirectory "/opt/BrisaNor/" and
        // runningFromRoot false, while "/opt/BrisaNor" gives the same directory and true.
        if(programDirectoryFile.getName().equals("bin")) {
            programDirectory = programDirectoryFile.getParentFile().getPath() + File.separator;
            runningFromRoot = false;
        } else {
            programDirectory = programDirectoryFile.getPath() + File.separator;
            runningFromRoot = true;
        }

        // With exactly one argument, "i" downloads the internal build, and anything else is taken
        // as the number of an archive already on disk. With zero arguments, or more than one, the
        // current public build is downloaded.
        if(args.length == 1) {
            if(args[0].equals("i")) {
                internalBuild = true;
                downloader.start();
            } else {
                // Integer.parseInt throws NumberFormatException for non-numeric text, and it
                // normalises the number, so "007" names the file 7.zip.
                String fileName = programDirectory + "bin" + File.separator + "updater" + File.separator + "archive" + File.separator + Integer.parseInt(args[0]) + ".zip";
                try {
                    // The queue is still empty here, so this put returns at once.
                    q.put(fileName);
                } catch (InterruptedException e) {
                    Logger.getLogger(SelriRaView.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        } else {
            downloader.start();
        }
        extractor.start();
    }
    
    /**
     * Builds the relaunch command, splits it into an argument array, and starts it without
     * waiting. System.exit(0) follows even if the launch throws, which also stops both worker
     * threads.
     */
    public void exit() {
        String programRunCommand;
        if(runningFromRoot) {
            programRunCommand = "\"" + programDirectory + "BrisaNor.exe" + "\"";
        } else {
            programRunCommand = "java -jar \"" + programDirectory + "bin" + File.separator + "BrisaNor.jar" + "\"";
        }
        
        try {
            // Each quoted part is one argument, so a path with spaces stays whole.
            List<String> command = new ArrayList<>();
            // Each match yields either the text inside quotes, in group 1, or a run of non-space
            // characters, in group 2. Example: java -jar "/opt/Brisa Nor/bin/BrisaNor.jar" becomes
            // three arguments: java, -jar, and the path without quotes.
            Matcher part = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(programRunCommand);
            while (part.find()) {
                command.add(part.group(1) != null ? part.group(1) : part.group(2));
            }
            Runtime.getRuntime().exec(command.toArray(new String[0]));
        } catch (IOException e) {
            Logger.getLogger(SelriRaView.class.getName()).log(Level.SEVERE, null, e);
        }
        System.exit(0);
    }
    

    
    /**
     * The label's initial text comes from the resource map key statusLabel.text. The progress bar
     * is 36 pixels high and stretches horizontally from a preferred width of 429.
     */
    private void initComponents() {
        mainPanel = new javax.swing.JPanel();
        statusLabel = new javax.swing.JLabel();
        statusProgressBar = new javax.swing.JProgressBar();

        mainPanel.setName("mainPanel");

        ResourceMap resourceMap = Application.getInstance(SelriRaApp.class).getContext().getResourceMap(SelriRaView.class);
        statusLabel.setText(resourceMap.getString("statusLabel.text")); 
        statusLabel.setName("statusLabel"); 

        statusProgressBar.setName("statusProgressBar"); 

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(statusProgressBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                    .addComponent(statusLabel, GroupLayout.Alignment.LEADING))
                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusProgressBar, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setComponent(mainPanel);
    }
    
    /**
     * Public so that Downloader and Extractor set the status text and progress directly from their
     * own threads.
     */
    public javax.swing.JLabel statusLabel;
    public javax.swing.JProgressBar statusProgressBar;
    private javax.swing.JPanel mainPanel;
}
