/*
 * Adapter holding one view and handing it each action event, so the view's handler alone decides
 * what to do.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onExecuteSql.
 */
class ExecuteSqlFieldListener implements ActionListener {
  final BrisaNorView brisaNorView;

  ExecuteSqlFieldListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onExecuteSql(event);
  }
}
