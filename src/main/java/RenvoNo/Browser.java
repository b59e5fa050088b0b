/*
 * Parses a text file of numbered messages into Msg entries held in msgArray, lists one row per
 * message, and shows the full text and explanation of the selected row in a text area below. The
 * constructor builds the frame and its two dialogs, then loads a default file if it exists.
 * setupWindows must run before any call to loadMessages, because load errors are reported through
 * msgboxText and msgbox, and refreshList writes into listMsgNumber. Menu commands and dialog
 * buttons all go through actionPerformed, list selection changes go through itemStateChanged, and
 * both paths end in refreshDetail, which reads msgArray by the list's selected index.
 */
package RenvoNo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * <p>
 * Overview:
 * This program is a utility to look for and view the contents of a message
 * in a ValreDor message file.
 *
 * This shows all the messages of a message file in a list. It can search for
 * text in the list.
 *
 * <p>
 * Program Structure:
 *
 * The Browser class contains all the code to create and manage the user
 * interface. The Msg class is a container for a message in a message file.
 * Each Msg entry contains a message number, a Vector of message text lines,
 * and a Vector of message explanation lines.
 *
 */
public class Browser implements WindowListener, ActionListener, ItemListener {

    private static final String copyright =
        new StringBuilder().append("\n\n")
                           .append("Licensed Materials - Property of Example Vendor Inc.\n")
                           .append("5724-C10, 5724-E30, 5724-D17\n")
                           .append("(C) Copyright Example Vendor Inc. ")
                           .append("1997, 2003. All Rights Reserved.\n")
                           .append("US Government Users Restricted Rights - ")
                           .append("Use, duplication or disclosure\n")
                           .append("restricted by GSA ADP ")
                           .append("Schedule Contract with Example Vendor Inc.\n\n")
                   .toString();

    /**
     * Used with the screen size to center the frame; on a 1920x1080 screen the frame is placed at
     * x = (1920 - 600) / 2 = 660 and y = (1080 - 460) / 2 = 310.
     */
    private static final int mainFrameWidth  = 600;
    private static final int mainFrameHeight = 460;
    private static final String programName  = "ValreDor Message Browser";

    /* All protected variables starting here */
    protected Frame       mainFrame;
    protected Dialog      searchDialog;
    protected List        listMsgNumber;
    protected TextArea    textMsgDetail;
    protected TextField   textSearch;
    protected Button      buttonSearch;
    protected Button      buttonSearchCancel;
    protected Button      buttonMsgboxClose;
    protected Dialog      msgbox;
    protected Label       msgboxText;
    protected String      msgFilename;

    /**
     * Holds Msg entries in file order, and element i always matches row i of listMsgNumber because
     * refreshList adds exactly one row per element; refreshDetail and findMsg depend on that
     * match. loadMessages replaces this vector only when the whole file parses.
     */
    protected Vector msgArray = new Vector();

    /**
     * Default file in the user's home directory; main may overwrite it through the -i option
     * before the constructor reads it.
     */
    static String msgFile = new StringBuffer().append(
                                System.getProperty("user.home"))
                                .append(System.getProperty("file.separator"))
                            .append("InterChangeSystem.txt").toString();

    /* States of variable state in method loadMessages() */
    protected static final int STATE_MSG_NUMBER = 0;
    protected static final int STATE_MSG_TEXT   = 1;
    protected static final int STATE_MSG_EXPL   = 2;

    /**
     * Constructor
     */
    public Browser() {
        mainFrame = new Frame(programName);
        mainFrame.addWindowListener(this);
        setupWindows();
        setupMenus();
        mainFrame.setBackground(SystemColor.control);

        /* to get the screen size */
        Dimension screenSize = mainFrame.getToolkit().getScreenSize();
        mainFrame.setBounds((screenSize.width - mainFrameWidth) / 2,
                            (screenSize.height - mainFrameHeight) / 2,
                            mainFrameWidth, mainFrameHeight);

        /* Load the message file if it exists */
        if (new File(msgFile).exists()) {
            msgFilename = msgFile;
            loadMessages(msgFilename);
        }
        /* initialize the list of messages */
        refreshList();

        /* show the Main Window */
        mainFrame.setVisible(true);
    }


    /**
     * set up three windows : the main window, search dialog,
     * and the generic dialog, which shows an important message
     */
    protected void setupWindows() {
        Container listPanel, panel;
        listPanel = new Panel();
        panel = new Panel();
        // Two equal rows: the message list on top and the detail text below.
        mainFrame.setLayout(new GridLayout(2, 1));
        mainFrame.add(listPanel);
        mainFrame.add(panel);

        listMsgNumber = new List();
        // A double-click or Enter on a row reaches actionPerformed with the row text as command;
        // every row contains " -  ", so it never equals a menu command and nothing happens.
        listMsgNumber.addActionListener(this);
        listMsgNumber.addItemListener(this);
        listPanel.setLayout(new BorderLayout());
        listPanel.add("North", new Label(" Message Numbers And Texts:"));
        listPanel.add("Center", listMsgNumber);

        textMsgDetail = new TextArea();
        panel.setLayout(new BorderLayout());
        panel.add("North", new Label(" Message Detail:"));
        panel.add("Center", textMsgDetail);

        searchDialog = new Dialog(mainFrame, "Search Text Among All Messages");
        searchDialog.setLayout(new GridLayout(3, 1));
        textSearch = new TextField();
        textSearch.addActionListener(this);
        buttonSearch = new Button("Find");
        buttonSearch.addActionListener(this);
        buttonSearchCancel = new Button("Cancel");
        buttonSearchCancel.addActionListener(this);
        // The panel variable is reused for the button row; the earlier panel is already added to
        // the frame.
        panel = new Panel();
        panel.add(buttonSearch);
        panel.add(buttonSearchCancel);
        searchDialog.add(new Label("Find Text:"));
        searchDialog.add(textSearch);
        searchDialog.add(panel);
        // Non-modal, so the user can keep browsing; Find Again later reads whatever is left in
        // textSearch.
        searchDialog.setModal(false);
        searchDialog.addWindowListener(this);
        int searchDialogWidth = 300;
        int searchDialogHeight = 120;

        /* to get the screen size */
        Dimension screenSize = mainFrame.getToolkit().getScreenSize();
        searchDialog.setBounds((screenSize.width - searchDialogWidth) / 2,
                               (screenSize.height - searchDialogHeight) / 2,
                               searchDialogWidth, searchDialogHeight);

        msgbox = new Dialog(mainFrame, "Information");
        msgbox.setModal(false);
        msgbox.setLayout(new GridLayout(2, 1));
        msgbox.addWindowListener(this);
        // One shared label whose text is set by loadMessages and performSearch just before msgbox
        // is shown.
        msgboxText = new Label("", Label.CENTER);
        msgbox.add(msgboxText);
        buttonMsgboxClose = new Button("Close");
        buttonMsgboxClose.addActionListener(this);
        panel = new Panel();
        panel.add(buttonMsgboxClose);
        msgbox.add(panel);
        int msgboxWidth = 400;
        int msgboxHeight = 100;
        msgbox.setBounds((screenSize.width - msgboxWidth) / 2,
                         (screenSize.height - msgboxHeight) / 2,
                         msgboxWidth, msgboxHeight);
    }

    /**
     * Set up the menu bar of the main window
     */
    protected void setupMenus() {
        MenuBar mb;
        Menu fileMenu, searchMenu;
        MenuItem item;
        mb = new MenuBar();

        fileMenu = new Menu("File");
        // Action commands are set explicitly because the labels ("Open...", "Find...") differ from
        // the strings actionPerformed compares against.
        item = new MenuItem("Open...", new MenuShortcut(KeyEvent.VK_O));
        item.setActionCommand("Open");
        item.addActionListener(this);
        fileMenu.add(item);
        item = new MenuItem("Close", new MenuShortcut(KeyEvent.VK_W));
        item.setActionCommand("Close");
        item.addActionListener(this);
        fileMenu.add(item);
        // A menu item labeled "-" is shown by AWT as a separator line.
        fileMenu.add(new MenuItem("-"));
        item = new MenuItem("Refresh", new MenuShortcut(KeyEvent.VK_R));
        item.setActionCommand("Refresh");
        item.addActionListener(this);
        fileMenu.add(item);
        fileMenu.add(new MenuItem("-"));
        item = new MenuItem("Quit", new MenuShortcut(KeyEvent.VK_Q));
        item.setActionCommand("Quit");
        item.addActionListener(this);
        fileMenu.add(item);
        mb.add(fileMenu);

        searchMenu = new Menu("Search");
        item = new MenuItem("Find...", new MenuShortcut(KeyEvent.VK_F));
        item.setActionCommand("Find");
        item.addActionListener(this);
        searchMenu.add(item);
        item = new MenuItem("Find Again", new MenuShortcut(KeyEvent.VK_A));
        item.setActionCommand("Find Again");
        item.addActionListener(this);
        searchMenu.add(item);
        mb.add(searchMenu);
        mainFrame.setMenuBar(mb);
    }

    /**
     * Load the messages from message file.
     * A line of digits starts a message, the following lines are its text
     * up to a line containing "[EXPL]", after which come the explanation
     * lines. Lines starting with '#' are ignored.
     */
    protected boolean loadMessages(String msgFilename) {
        FileReader fin;

        // Parsing fills this local vector and leaves the field untouched, so any failure return
        // keeps the previously loaded messages on screen.
        Vector msgArray = new Vector();
        try {
            fin = new FileReader(msgFilename);
        } catch (FileNotFoundException fnfe) {
            // The error text shows the msgFilename field, not the parameter; every caller sets the
            // field to the same path before calling.
            msgboxText.setText(new StringBuffer().append(
                                    "Fail to open file ")
                               .append(this.msgFilename).toString());
            msgbox.show();
            return false;
        }
        BufferedReader buffReader = new BufferedReader(fin);

        String fullText = "";
        // Placeholder so oneMsg is never null; the first number line replaces it before anything
        // is stored.
        Msg oneMsg = new Msg("0");
        boolean end = false;
        // Set when a number line ends the current message, so the next pass handles that same line
        // in STATE_MSG_NUMBER instead of reading a new one.
        boolean reRead = false;
        int state = STATE_MSG_NUMBER;
        // Example trace: "100", "Disk full", "[EXPL]", "Free space.", "101", "Next", end of file.
        // "100" starts a Msg and switches to text; "Disk full" becomes text; "[EXPL]" switches to
        // explanation; "Free space." becomes explanation; "101" stores Msg 100 and is re-read as
        // the next number; "Next" becomes text; end of file stores Msg 101.
        while (!end) {
            try {
                if (!reRead)
                    fullText = buffReader.readLine();
                reRead = false;
            } catch (IOException ioe) {
                msgboxText.setText(new StringBuffer().append(
                                        "Error in reading file ")
                        .append(this.msgFilename).toString());
                msgbox.show();
                return false;
            }

            String trimmedText = "";
            // Comment lines are skipped in every state, and because the test uses the trimmed
            // line, an indented '#' line is skipped too.
            if (fullText != null) {
                trimmedText = fullText.trim();
                /* ignore all comment lines */
                if (trimmedText.length() > 0 && trimmedText.charAt(0) == '#')
                    continue;
            }
            switch (state) {
                case STATE_MSG_NUMBER:
                // End of file while waiting for a number: the placeholder or already stored
                // message is not added again.
                if (fullText == null) {
                    end = true;
                    continue;
                }
                // Lines that are not numbers here (leftovers after a message ended on a blank
                // line, headers) are dropped.
                if (trimmedText.length() != 0 && areAllDigit(trimmedText)) {
                    /* this line is a message number */
                    oneMsg = new Msg(trimmedText);
                    state = STATE_MSG_TEXT;
                }
                /* when not a message number, do nothing, just ignore */
                continue;

                case STATE_MSG_TEXT:
                if (fullText == null) {
                    /* end of file */
                    msgArray.addElement(oneMsg);
                    end = true;
                    continue;
                }
                // areAllDigit returns true for an empty string, so a blank or whitespace-only line
                // also ends the message here; that line is then re-read in STATE_MSG_NUMBER and
                // ignored, and following lines are ignored until the next number line.
                if (areAllDigit(trimmedText)) {
                    /* end of last message,
                       and start reading the new message number */
                    msgArray.addElement(oneMsg);
                    state = STATE_MSG_NUMBER;
                    reRead = true;
                    continue;
                }
                // The marker may sit anywhere in the line, and the marker line itself is not
                // stored.
                if (trimmedText.indexOf("[EXPL]") > -1) {
                    /* if meet string "[EXPL]", it's going to read the
                     * explanation */
                    state = STATE_MSG_EXPL;
                    continue;
                }
                /* save this line to message text */
                oneMsg.msgText.addElement(fullText);
                continue;

                case STATE_MSG_EXPL:
                if (fullText == null) {
                    /* end of file */
                    msgArray.addElement(oneMsg);
                    end = true;
                    continue;
                }
                // A blank line or a number line ends the explanation in the same way as in the
                // text state; a second [EXPL] line here is kept as plain explanation text.
                if (areAllDigit(trimmedText)) {
                    /* end of last message,
                       and start reading the new message number */
                    msgArray.addElement(oneMsg);
                    state = STATE_MSG_NUMBER;
                    reRead = true;
                    continue;
                }
                /* save this line to message explanation */
                oneMsg.msgExplanation.addElement(fullText);
                continue;

                default:
                System.out.println("Invalid state in reading message file.");
                return false;
            }
        }


        /* loading finished successfully, so put the result of msgArray finally
         * into this.msgArray */
        this.msgArray = msgArray;
        return true;
    }

    /**
     * Return true if a string is all composed of digits
     */
    protected boolean areAllDigit(String str) {
        // Any character failing Character.isDigit returns false; an empty string passes the loop
        // untouched and returns true, which callers in the text states treat as a message
        // boundary.
        for (int i = 0; i < str.length(); i++)
            if (Character.isDigit(str.charAt(i)) == false)
                return false;
        return true;
    }

    /**
     * Reinitialize the main list which show a list of message numbers
     * together with texts of that message
     */
    protected void refreshList() {
        // Ten spaces serve as the pad width. For number "100": spaceLen = 10 - 3 = 7, substring(1,
        // 7) gives 6 spaces, so the row is "100" + 6 spaces + " -  " + first text line. Numbers of
        // 10 or more digits give spaceLen 1 and no padding.
        String spaceHead = "          ";
        String spaceMid;
        // The list is hidden while all rows are removed and re-added, and shown again once the
        // rebuild is done.
        listMsgNumber.setVisible(false);
        listMsgNumber.removeAll();

        int i;
        for (i = 0; i < msgArray.size(); i++) {
            Msg oneMsg = (Msg)msgArray.elementAt(i);
            String line = oneMsg.msgNumber;
            int spaceLen = spaceHead.length() - line.length();
            if (spaceLen < 1)
                spaceLen = 1;
            spaceMid = spaceHead.substring(1, spaceLen);
            line = new StringBuffer().append(line).append(spaceMid)
                                     .append(" -  ").toString();
            if (oneMsg.msgText.size() > 0)
                line = new StringBuffer().append(line).append(
                        (String)oneMsg.msgText.elementAt(0)).toString();
            listMsgNumber.add(line);
        }
        // Selecting row 0 lets refreshDetail show the first message; with an empty list there is
        // no selection and the detail pane is cleared.
        if (i > 0)
            listMsgNumber.select(0);
        listMsgNumber.setVisible(true);
        this.refreshDetail();
        // The title shows the file name only while msgFilename is set; Close resets it to the bare
        // program name.
        if (this.msgFilename == null)
            mainFrame.setTitle(programName);
        else
            mainFrame.setTitle(new StringBuffer().append(
                                    programName).append(" - ")
                               .append(this.msgFilename).toString());
    }

    /**
     * Initialize the detail text of a message
     */
    protected void refreshDetail() {
        int i;
        String detail = "";

        // getSelectedIndex returns -1 when nothing is selected, leaving detail empty; otherwise
        // the index is used directly on msgArray.
        int index = listMsgNumber.getSelectedIndex();
        if (index > -1) {
            Msg oneMsg = (Msg)msgArray.elementAt(index);
            String line =
                new StringBuffer().append("Message Number: ")
                                  .append(oneMsg.msgNumber).append("\n")
                                  .toString();
            detail = line;

            // Output layout: the number line, a blank line, the text lines, a blank line, then the
            // explanation lines, each followed by a newline.
            line = detail + "\nMessage Text:\n";
            detail = line;
            for (i = 0; i < oneMsg.msgText.size(); i++) {
                line =
                    new StringBuffer().append(detail)
                                      .append((String)oneMsg.msgText.elementAt(i))
                                      .append("\n").toString();
                detail = line;
            }

            line = detail + "\nExplanation:\n";
            detail = line;
            for (i = 0; i < oneMsg.msgExplanation.size(); i++) {
                line = new StringBuffer().append(detail).append(
                        (String)oneMsg.msgExplanation.elementAt(i))
                        .append("\n").toString();
                detail = line;
            }
        }
        textMsgDetail.setText(detail);
    }

    /**
     * Search for a string among all the current loaded message file
     * and select the found message
     */
    protected int findMsg(String sstr) {
        int foundIndex = -1;

        // The search starts at the row after the current selection (row 0 when nothing is
        // selected) and does not wrap, so once past the last match it reports not found even if
        // earlier rows match. Matching is a case-sensitive substring test on number, text and
        // explanation lines in that order; an empty search string matches the next message.
        int fromLine = listMsgNumber.getSelectedIndex();
        for (int i = fromLine + 1; i < msgArray.size(); i++) {
            Msg oneMsg = (Msg)msgArray.elementAt(i);
            if (oneMsg.msgNumber.indexOf(sstr) > -1)
                return i;
            for (int j = 0; j < oneMsg.msgText.size(); j++)
                if (((String)oneMsg.msgText.elementAt(j)).indexOf(sstr) > -1)
                    return i;
            for (int j = 0; j < oneMsg.msgExplanation.size(); j++)
                if (((String)oneMsg.msgExplanation.elementAt(j)).indexOf(sstr)
                                                                        > -1)
                    return i;
        }
        return foundIndex;
    }

    /**
     * This is the method triggered when user press Find button in
     * the search dialog
     */
    protected void performSearch() {
        // Find Again comes here too and reuses the text field contents even while the dialog is
        // hidden; each hit moves the selection, so repeated calls step forward.
        int foundIndex = findMsg(textSearch.getText());
        if (foundIndex == -1) {
            msgboxText.setText(new StringBuffer().append(
                        textSearch.getText()).append(" not found.").toString());
            msgbox.show();
        } else {
            // refreshDetail is called directly so the detail pane follows the newly selected row.
            listMsgNumber.select(foundIndex);
            refreshDetail();
        }
    }

    /**
     * Window listener
     */
    public void windowActivated(WindowEvent e) {
    }

    /**
     * Window listener
     */
    public void windowClosed(WindowEvent event) {
    }

    /**
     * Window listener
     */
    public void windowClosing(WindowEvent event) {
        // Closing the main window ends the process; the two dialogs are only hidden so they can be
        // shown again.
        if (event.getSource() == mainFrame) {
            mainFrame.dispose();
            System.exit(0);
        }
        if (event.getSource() == searchDialog) {
            searchDialog.setVisible(false);
            return;
        }
        if (event.getSource() == msgbox) {
            msgbox.setVisible(false);
            return;
        }
    }

    /**
     * Window listener
     */
    public void windowDeactivated(WindowEvent event) {
    }

    /**
     * Window listener
     */
    public void windowDeiconified(WindowEvent event) {
    }

    /**
     * Window listener
     */
    public void windowIconified(WindowEvent event) {
    }

    /**
     * Window listener
     */
    public void windowOpened(WindowEvent event) {
    }

    /**
     * ActionListener listener
     */
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        // Sources are checked before commands because button labels double as commands: the
        // dialog's "Find" button would otherwise reopen the dialog, and the message box's "Close"
        // button would unload the current file.
        if (event.getSource() == textSearch) {
            performSearch();
            return;
        }
        if (event.getSource() == buttonSearch) {
            performSearch();
            return;
        }
        if (event.getSource() == buttonSearchCancel) {
            searchDialog.setVisible(false);
            return;
        }
        if (event.getSource() == buttonMsgboxClose) {
            msgbox.setVisible(false);
            return;
        }

        if (command.equals("Open")) {
            FileDialog fd = new FileDialog(mainFrame, 
                    "Specify a ValreDor Message File to open");
            fd.show();
            // getFile is null when the user cancels the file dialog.
            if (fd.getFile() == null)
                return;
            // The field is assigned before loading, while the title and list are refreshed only
            // when loading succeeds.
            msgFilename = new StringBuffer()
                              .append(fd.getDirectory()).append(fd.getFile())
                           .toString();
            if (this.loadMessages(msgFilename))
                refreshList();
        }
        else if (command.equals("Close")) {
            msgFilename = null;
            // Clears the vector in place, then refreshList empties the list, the detail pane and
            // the file name in the title.
            msgArray.removeAllElements();
            refreshList();
        }
        else if (command.equals("Refresh")) {
            // Rereads the same path; on failure the old messages stay displayed.
            if (msgFilename != null)
                if (this.loadMessages(msgFilename))
                   refreshList();
        }
        else if (command.equals("Quit")) {
            mainFrame.dispose();
            System.exit(0);
        }
        else if (command.equals("Find")) {
            searchDialog.show();
        }
        else if (command.equals("Find Again")) {
            performSearch();
        }
    }

    /**
     * ItemListener listener
     */
    public void itemStateChanged(ItemEvent event) {
        refreshDetail();
    }

    /**
     * print the usage of this program
     */
    private static void usage() {
        System.out.println("\nUsage: Browser -iInputFile");
    }

    /**
     * Main method
     */
    public static void main(String args[]) {
        // Each argument must start with '-'; "-i/tmp/msgs.txt" sets msgFile to "/tmp/msgs.txt".
        // Any other option or a bare argument prints usage and exits with status 1 before a window
        // is created.
        for (int i = 0; i < args.length; i++) {
            if (args[i].charAt(0) == '-')
                switch (args[i].charAt(1)) {
                    case 'i':
                        Browser.msgFile = args[i].substring(2);
                        break;
                    default:
                        usage();
                        System.exit(1);
                }
            else {
                usage();
                System.exit(1);
            }
        }
        new Browser();
    }
}
