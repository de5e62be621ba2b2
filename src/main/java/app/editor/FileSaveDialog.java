/*
 * Builds the save dialog where the user names the output and picks a format and a bitrate. The
 * format label and the bitrate value and position are mirrored into static fields, so
 * SaveAudioThread can read the format and a new dialog reopens the bitrate spinner at the last
 * position. On save, the entered name and the format position go into the Message supplied by the
 * caller, which is sent to its target handler before the dialog closes. The filename field is
 * prefilled with the trimmed default name and selected, and a format change refills it only while
 * the user has not edited it.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.musicbooster.equalizerapp.R;

import app.core.util.AppUiUtils;

import java.util.ArrayList;

public class FileSaveDialog extends Dialog {
    public EditText filenameField;
    public Spinner formatSpinner;
    public Spinner bitrateSpinner;
    public String defaultName;
    public TextView volumeLabel;
    public SeekBar volumeSeekBar;
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // obj carries the Editable itself, not a String; SaveHandler reads it as a
                // CharSequence.
                FileSaveDialog.this.resultMessage.obj = FileSaveDialog.this.filenameField.getText();
                // arg1 is the format index: 0 for the type_mp3 label, 1 for type_aac, in the order
                // they were added.
                FileSaveDialog.this.resultMessage.arg1 = FileSaveDialog.this.formatSpinner.getSelectedItemPosition();
                // Any exception, e.g. resultMessage still null because the constructor failed
                // before assigning it, is printed and the dialog stays open.
                FileSaveDialog.this.resultMessage.sendToTarget();
                FileSaveDialog.this.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FileSaveDialog.this.dismiss();
        }
    };
    public Message resultMessage;
    public ArrayList<String> formatLabels;
    public ArrayList<String> bitrateLabels;
    public ArrayList<Integer> bitrateValues;
    /**
     * Set to the chosen format label by the format spinner listener; SaveAudioThread compares it
     * with "AAC", ignoring case, to pick .m4a.
     */
    public static String selectedFormat = "";

    /**
     * Starts equal to the first entry of bitrateValues, which is also position 0.
     */
    public static int selectedBitrate = 12;
    /**
     * Static, so the bitrate choice carries over to later instances of the dialog.
     */
    public static int selectedBitratePosition;

    public FileSaveDialog(Context context, Resources resources, String defaultFileName, Message completionMessage) {
        super(context);
        setContentView(R.layout.dialog_file_save);
        try {
            setTitle(resources.getString(R.string.file_save_title));
            formatLabels = new ArrayList<String>();
            formatLabels.add(resources.getString(R.string.type_mp3));
            formatLabels.add(resources.getString(R.string.type_aac));
            bitrateLabels = new ArrayList<String>();
            bitrateValues = new ArrayList<Integer>();
            // Labels and values are added in pairs so one index addresses both lists; the bitrate
            // listener relies on this.
            bitrateLabels.add(resources.getString(R.string.bitrate_12));
            bitrateValues.add(12);
            bitrateLabels.add(resources.getString(R.string.bitrate_64));
            bitrateValues.add(64);
            bitrateLabels.add(resources.getString(R.string.bitrate_128));
            bitrateValues.add(128);
            bitrateLabels.add(resources.getString(R.string.bitrate_192));
            bitrateValues.add(192);
            bitrateLabels.add(resources.getString(R.string.bitrate_256));
            bitrateValues.add(256);
            bitrateLabels.add(resources.getString(R.string.bitrate_320));
            bitrateValues.add(320);
            // The list is not in numeric order; a spinner position maps to its value only by
            // index.
            bitrateLabels.add(resources.getString(R.string.bitrate_130));
            bitrateValues.add(130);
            bitrateLabels.add(resources.getString(R.string.bitrate_190));
            bitrateValues.add(190);
            bitrateLabels.add(resources.getString(R.string.bitrate_245));
            bitrateValues.add(245);

            filenameField = findViewById(R.id.filename);
            // Must be set before prefillFilename runs below, which trims and compares it.
            defaultName = defaultFileName;

            ArrayAdapter<String> bitrateAdapter = new ArrayAdapter(context, R.layout.item_spinner_text,
                    bitrateLabels);
            bitrateAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            ArrayAdapter<String> formatAdapter = new ArrayAdapter(context, R.layout.item_spinner_text,
                    formatLabels);
            formatAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

            formatSpinner = findViewById(R.id.ringtone_type);
            formatSpinner.setAdapter(formatAdapter);
            formatSpinner.setSelection(0);
            bitrateSpinner = findViewById(R.id.spinner_bitrate);
            bitrateSpinner.setAdapter(bitrateAdapter);
            bitrateSpinner.setSelection(selectedBitratePosition);

            // With false the field is filled whatever it holds.
            prefillFilename(false);

            AppUiUtils.onDialogCreated(getContext());

            volumeLabel = findViewById(R.id.tv_volumeLevel);
            volumeSeekBar = findViewById(R.id.seekbar_volume);
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Shows the progress as a percentage, e.g. 75 becomes "75%".
                    FileSaveDialog.this.volumeLabel.setText(progress + "%");
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            formatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // With true the field is refilled only if it still equals the trimmed default
                    // name.
                    FileSaveDialog.this.prefillFilename(true);
                    FileSaveDialog.selectedFormat = formatLabels.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            bitrateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    FileSaveDialog.selectedBitratePosition = position;
                    // Same index into the paired value list, e.g. position 1 gives 64.
                    FileSaveDialog.selectedBitrate = bitrateValues.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            findViewById(R.id.save).setOnClickListener(saveClickListener);
            findViewById(R.id.cancel).setOnClickListener(cancelClickListener);

            resultMessage = completionMessage;
            // A transparent window background leaves only the layout's own background visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
            // Any failure during setup is printed, leaving the dialog partly built.
            e.printStackTrace();
        }
    }
    /**
     * Puts the trimmed default name into the field, focuses it and selects all of it, so typing
     * replaces it. With allowOverwrite true it first compares the field with the trimmed default
     * and returns unchanged if they differ, i.e. the user has typed a name. Example: default "
     * Song " and field "Song" match, so the field is reset; a field holding "Song2" is kept.
     */
    public final void prefillFilename(boolean allowOverwrite) {
        try {
            if (allowOverwrite) {
                Editable currentText = filenameField.getText();
                if (!defaultName.trim().contentEquals(currentText)) {
                    return;
                }
            }
            int position = formatSpinner.getSelectedItemPosition();
            String selectedFormat = formatLabels.get(position);
            filenameField.setText(defaultName.trim());
            filenameField.requestFocus();
            filenameField.selectAll();
            formatSpinner.getSelectedItemPosition();

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
