/*
 * Serves the buttons of a text input dialog and tells them apart by view id. One button dismisses
 * the dialog and one clears the field. One pastes clipboard text at the cursor. The last turns the
 * field into a URL, loads it in the activity's web view and then dismisses. isSearch is fixed at
 * construction and decides whether the text becomes a search query or a web address.
 */
package app.jigsaw2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.meldatia.game.hindujigsaw.MainActivity;

public final class PasteDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText input;
    public final boolean isSearch;
    public final AlertDialog dialog;

    public PasteDialogClickListener(MainActivity mainActivity, EditText editText, boolean isSearch, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.input = editText;
        this.isSearch = isSearch;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String url;
        switch (view.getId()) {
            case 2131230797:
                this.dialog.dismiss();
                return;
            case 2131230798:
                this.input.setText("");
                return;
            case 2131230802:
                try {
                    // Any exception while reading the clipboard is printed and ends the click.
                    ClipboardManager clipboardManager = (ClipboardManager) this.activity.getSystemService("clipboard");
                    if (clipboardManager.hasPrimaryClip()) {
                        ClipData primaryClip = clipboardManager.getPrimaryClip();
                        // Only the first clip item is used, and coerceToText turns it into text
                        // even when it is not plain text.
                        String charSequence = primaryClip.getItemAt(0).coerceToText(this.activity.context).toString();
                        if (!charSequence.isEmpty()) {
                            String text = this.input.getText().toString();
                            // getSelectionStart gives -1 when there is no cursor, so insertion
                            // falls back to the start; for example, text "abcd" with the cursor at
                            // 2 and clip "XY" gives "abXYcd", with the cursor moved to 4, just
                            // after the pasted text.
                            int selectionStart = this.input.getSelectionStart() >= 0 ? this.input.getSelectionStart() : 0;
                            StringBuilder sb = new StringBuilder(text);
                            sb.insert(selectionStart, charSequence);
                            this.input.setText(sb.toString());
                            // The cursor is set only after setText, because setText replaces the
                            // whole content.
                            this.input.setSelection(selectionStart + charSequence.length());
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2131230806:
                String trim = this.input.getText().toString().trim();
                // Blank or all-space input loads nothing, but the dialog is still dismissed.
                if (!trim.isEmpty()) {
                    // Search words are encoded into the search URL's query.
                    if (this.isSearch) {
                        url = "https://www.bing.com/images/search?q=" + Uri.encode(trim);
                    } else {
                        String replace = trim.replace(" ", "");
                        if (!replace.toLowerCase().startsWith("http")) {
                            replace = "http://".concat(replace);
                        }
                        if (!replace.contains(".")) {
                            replace = replace.concat(".com");
                        }
                        url = replace;
                    }
                    this.activity.webView.loadUrl(url);
                }
                this.dialog.dismiss();
                return;
            default:
        }
    }
}
