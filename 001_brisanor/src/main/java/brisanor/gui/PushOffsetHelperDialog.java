/*
 * Lets the user change the stored push offset, in seconds, by editing either the offset itself or
 * the push time it produces for one camera time. The constructor reads the offset preference and
 * fills a read-only "current" column and an editable "new" column. Key listeners keep the two new
 * fields in step: typing an offset recomputes the push time, and typing a push time recomputes the
 * offset. The shared pushOffsetSeconds field holds the latest value that parsed, and only Save
 * writes it back to the preference; Cancel, Escape and closing the window discard it.
 */
package brisanor.gui;

import static brisanor.db.time.TimeCommon$Conversion.timeFromString;
import static brisanor.db.time.TimeCommon$Formatting.formatTime;

import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;

import brisanor.prefs.PrefsCommon$Keys;

public class PushOffsetHelperDialog extends JDialog {

    /**
     * Owner view; the constructor reads its preference store and savePushOffset writes to it.
     */
    private BrisaNorView view;
    /**
     * Camera time in milliseconds; it never changes while the dialog is open and is the base of
     * every push time shown.
     */
    private double cameraTimeMillis;
    /**
     * Working offset in seconds, shared by both key handlers; it starts as the stored preference
     * and is replaced on each key release whose field text parses.
     */
    private double pushOffsetSeconds;

    /**
     * initComponents must run first because every field used below is created there; the dialog is
     * modal, but the constructor never calls setVisible.
     */
    public PushOffsetHelperDialog(BrisaNorView owner, double cameraTimeMillis) {
        super(owner.getFrame());
        initComponents();

        view = owner;
        this.cameraTimeMillis = cameraTimeMillis;

        // An empty preference is replaced with "0.0" and stored, so the parse below has a number
        // to read; this write stays even if the dialog is later cancelled.
        if (owner.p.getPreference(PrefsCommon$Keys.PushOffset).isEmpty()) {
            owner.p.setPreference(PrefsCommon$Keys.PushOffset, Double.toString(0d));
        }
        pushOffsetSeconds = Double.parseDouble(owner.p.getPreference(PrefsCommon$Keys.PushOffset));

        // Pressing Enter in the dialog presses Save, which stores the offset and closes.
        getRootPane().setDefaultButton(saveButton);
        cameraTimeField.setHorizontalAlignment(JTextField.CENTER);
        cameraTimeField.setText(formatTime(cameraTimeMillis, true));
        currentPushOffsetField.setText(formatTime(pushOffsetSeconds * 1000d, false));
        // Push time is camera time plus the offset converted to milliseconds; for example,
        // 3,600,000 ms with an offset of 1.5 s shows the time for 3,601,500 ms.
        currentPushTimeField.setText(formatTime(cameraTimeMillis + (pushOffsetSeconds * 1000d), true));
        // The new column starts equal to the current one, so saving without edits writes back the
        // same offset.
        refreshPushOffsetField();
        refreshPushTimeField();
        // Focus starts on the new push time with its text selected, so typing replaces the whole
        // value.
        newPushTimeField.requestFocus();
        newPushTimeField.selectAll();
    }

    /**
     * Writes only the new offset field; it runs after the push time changes, so it never rewrites
     * the field being typed in.
     */
    private void refreshPushOffsetField() {
        newPushOffsetField.setText(formatTime(pushOffsetSeconds * 1000d, false));
    }

    /**
     * Writes only the new push time field; it runs after the offset changes and once from the
     * constructor.
     */
    private void refreshPushTimeField() {
        newPushTimeField.setText(formatTime(cameraTimeMillis + (pushOffsetSeconds * 1000d), true));
    }

    private void closeDialog() {
        dispose();
    }

    /**
     * Stores the working offset with Double.toString, the plain decimal form the constructor
     * parses back.
     */
    private void savePushOffset() {
        view.p.setPreference(PrefsCommon$Keys.PushOffset, Double.toString(pushOffsetSeconds));
        dispose();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        cameraTimeLabel = new javax.swing.JLabel();
        cameraTimeField = new javax.swing.JTextField();
        currentLabel = new javax.swing.JLabel();
        newLabel = new javax.swing.JLabel();
        pushOffsetLabel = new javax.swing.JLabel();
        currentPushOffsetField = new javax.swing.JTextField();
        newPushOffsetField = new javax.swing.JTextField();
        pushTimeLabel = new javax.swing.JLabel();
        currentPushTimeField = new javax.swing.JTextField();
        newPushTimeField = new javax.swing.JTextField();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();

        // Closing from the window frame disposes the dialog like Cancel does, without saving.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Push Offset Helper");
        setModal(true);
        setResizable(false);

        cameraTimeLabel.setText("Camera Time");
        cameraTimeLabel.setName("cameraTimeLabel"); // NOI18N

        cameraTimeField.setEditable(false);
        // Read-only fields are also unfocusable, so Tab moves only between the two new fields and
        // the buttons.
        cameraTimeField.setFocusable(false);
        cameraTimeField.setName("cameraTimeTextField"); // NOI18N

        currentLabel.setText("Current");
        currentLabel.setName("currentLabel"); // NOI18N

        newLabel.setText("New");
        newLabel.setName("newLabel"); // NOI18N

        pushOffsetLabel.setText("+ Push Offset");
        pushOffsetLabel.setName("pushOffsetLabel"); // NOI18N

        currentPushOffsetField.setEditable(false);
        currentPushOffsetField.setFocusable(false);
        currentPushOffsetField.setName("currentPushOffsetSecondsTextField"); // NOI18N

        newPushOffsetField.setName("newPushOffsetSecondsTextField"); // NOI18N
        // Escape is handled on key press and closes the dialog; recalculation waits for key
        // release, so getText already holds the typed character.
        newPushOffsetField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                onOffsetFieldEscape(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onOffsetFieldKey(evt);
            }
        });

        pushTimeLabel.setText("= Push Time");
        pushTimeLabel.setName("pushTimeLabel"); // NOI18N

        currentPushTimeField.setEditable(false);
        currentPushTimeField.setFocusable(false);
        currentPushTimeField.setName("currentPushTimeTextField"); // NOI18N

        newPushTimeField.setName("newPushTimeTextField"); // NOI18N
        newPushTimeField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                onPushTimeFieldEscape(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onPushTimeFieldKey(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancelAction(evt);
            }
        });
        // Escape on the focused Cancel button also closes the dialog; the Save button below reacts
        // to Escape on key release rather than key press.
        cancelButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                onCancelButtonEscape(evt);
            }
        });

        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSaveAction(evt);
            }
        });
        saveButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onEscapeKey(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pushOffsetLabel)
                    .addComponent(pushTimeLabel)
                    .addComponent(cameraTimeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(currentLabel)
                            .addComponent(currentPushTimeField)
                            .addComponent(currentPushOffsetField, javax.swing.GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                            .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(newPushTimeField, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(newLabel, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(saveButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(newPushOffsetField, javax.swing.GroupLayout.PREFERRED_SIZE, 83, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(cameraTimeField))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cameraTimeLabel)
                    .addComponent(cameraTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(currentLabel)
                    .addComponent(newLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pushOffsetLabel)
                    .addComponent(currentPushOffsetField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(newPushOffsetField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pushTimeLabel)
                    .addComponent(currentPushTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(newPushTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog to the layout's preferred sizes; because setResizable(false) was
        // called above, this size is final.
        pack();
    }

    /**
     * Only the Save button's key-release listener calls this.
     */
    private void onEscapeKey(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            closeDialog();
        }
    }

    /**
     * Text that does not parse as a plain decimal, such as an empty field or a lone "-", throws
     * and is ignored. The working offset and the push time field then keep their values until the
     * text parses again.
     */
    void onOffsetFieldKey(java.awt.event.KeyEvent evt) {
        try {
            pushOffsetSeconds = Double.parseDouble(newPushOffsetField.getText());
            refreshPushTimeField();
        } catch (NumberFormatException e) {
        }
    }

    void onOffsetFieldEscape(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            closeDialog();
        }
    }

    /**
     * Releasing Shift is ignored; every other key release re-derives the offset from the typed
     * push time.
     */
    void onPushTimeFieldKey(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() != KeyEvent.VK_SHIFT) {
            try {
                // The parsed push time must be in the same milliseconds as cameraTimeMillis. For
                // camera time 3,600,000 and a parsed 3,602,000, the offset becomes 2.0 s, and a
                // time earlier than the camera time gives a negative offset. Only a
                // NumberFormatException is swallowed.
                pushOffsetSeconds = (timeFromString(newPushTimeField.getText()) - cameraTimeMillis) / 1000d;
                refreshPushOffsetField();
            } catch (NumberFormatException e) {
            }
        }
    }

    void onCancelAction(java.awt.event.ActionEvent evt) {
        closeDialog();
    }

    void onPushTimeFieldEscape(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            closeDialog();
        }
    }

    /**
     * Saving stores the last offset that parsed and disposes the dialog; the current field text is
     * not checked again at this point.
     */
    void onSaveAction(java.awt.event.ActionEvent evt) {
        savePushOffset();
    }

    void onCancelButtonEscape(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            closeDialog();
        }
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField cameraTimeField;
    private javax.swing.JLabel cameraTimeLabel;
    private javax.swing.JLabel currentLabel;
    private javax.swing.JTextField currentPushOffsetField;
    private javax.swing.JTextField currentPushTimeField;
    private javax.swing.JLabel newLabel;
    private javax.swing.JTextField newPushOffsetField;
    private javax.swing.JTextField newPushTimeField;
    private javax.swing.JLabel pushOffsetLabel;
    private javax.swing.JLabel pushTimeLabel;
    private javax.swing.JButton saveButton;
}
