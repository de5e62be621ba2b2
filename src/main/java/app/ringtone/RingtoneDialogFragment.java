/*
 * Shows a bottom sheet of ringtone actions for a song and applies the one the user taps. The
 * options array must be set before the sheet is created, since onCreate closes the sheet when it
 * is null. onCreateView adds exactly one view per option entry, so positions in optionViews match
 * positions in options, and onClick maps a tapped row back to its option. Call, SMS and alarm
 * actions need write-settings access and go through SongMenuHelper; the contact action needs
 * contact permissions, then opens a contact picker and writes the song's ringtone URI onto the
 * chosen contact. Request codes 72 and 73 route those requests to onRequestPermissionsResult and
 * onActivityResult, which finish the action the tap started.
 */
package app.ringtone;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.music.model.Song;
import com.musicbooster.equalizerapp.R;

import app.menu.SongMenuHelper;
import app.core.util.AppUiUtils;
import app.util.PlaylistUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class RingtoneDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Held as Object and passed as-is to SongMenuHelper; it is cast to Song only when a contact
     * ringtone is set.
     */
    public Object song;
    /**
     * Filled once by addRipple on first use; needsResources records whether that has happened yet.
     */
    public Resources resources;
    /**
     * Holds one view per options entry, spacers and dividers included, so indexOf on a tapped view
     * gives its option position.
     */
    public ArrayList<View> optionViews = new ArrayList<>();
    public ArrayList<View> rippleViews = new ArrayList<>();
    public boolean needsResources = true;

    /**
     * Eight entries: two empty spacers, four ringtone actions, a divider line and cancel.
     * onCreateView draws empty entries as blank space and the divider as a line.
     */
    public static final int[] defaultOptions = new int[]{
            R.string.empty,
            R.string.empty,
            R.string.set_as_call_ringtone,
            R.string.set_as_sms_ringtone,
            R.string.set_as_alarm_ringtone,
            R.string.set_as_contact_ringtone,
            R.string.divider,
            R.string.cancel,
    };
    /**
     * Stays null until set from outside; onCreate swaps null for an empty array so the build loop
     * in onCreateView has nothing to iterate.
     */
    public int[] options;

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogThemeBG;
    }

    /**
     * Kept in a field because the permission and activity results arrive later and read it to know
     * which action to run.
     */
    public int selectedIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet that the system rebuilds has lost what its opener set, so it closes.
        if (options == null) {
            options = new int[0];
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds the sheet with the same theme that getTheme returns.
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context ctx = getContext();
        LinearLayout linearLayout = new LinearLayout(ctx);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        int dpPadding = (int) ctx.getResources().getDimension(R.dimen._8dp);
        float oneDp = ctx.getResources().getDimension(R.dimen.oneDP);
        // Truncates the dimension. With oneDp = 2.75, wholeDp is 2, so the handle is 70 x 10 px
        // rather than 96 x 13.
        int wholeDp = (int) oneDp;

        // Side padding is 3dp scaled by oneDp; for example, with oneDp 2.75 it is 8 px.
        linearLayout.setPadding((int) (3 * oneDp), dpPadding, (int) (3 * oneDp), dpPadding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        // drag handle shown above the options
        ImageView handle = new ImageView(ctx);
        LinearLayout.LayoutParams handleParams
                = new LinearLayout.LayoutParams(35 * wholeDp,
                5 * wholeDp);
        handleParams.bottomMargin = (int) (5 * oneDp);
        handleParams.gravity = Gravity.CENTER_HORIZONTAL;
        handle.setImageResource(R.drawable.slide_up_down_icon_drawable);
        linearLayout.addView(handle, handleParams);

        optionViews = new ArrayList<>(options.length);

        // Each action row is 48dp tall, which is 132 px at oneDp 2.75, with 16dp side margins. All
        // text rows share this one params object.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * oneDp));
        int sideMargin = (int) (oneDp * 16);
        rowParams.setMarginStart(sideMargin);
        rowParams.setMarginEnd(sideMargin);
        for (int i = 0, len = options.length; i < len; i++) {
            // An empty entry becomes a blank view one whole dp tall with dpPadding below it, and
            // it takes up an index in optionViews.
            if (options[i] == R.string.empty) {
                View text = new View(ctx);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, wholeDp);

                lineParams.bottomMargin = dpPadding;

                optionViews.add(text);
                linearLayout.addView(text, lineParams);
            } else if (options[i] == R.string.divider) {
                View text = new View(ctx);
                text.setBackgroundColor(getResources().getColor(R.color.colorView));

                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, wholeDp);
                lineParams.leftMargin = lineParams.rightMargin = (int) (oneDp * 7.0f);
                optionViews.add(text);
                linearLayout.addView(text, lineParams);
            } else {
                TextView text = new TextView(ctx);
                int textPadding = (int) (12 * oneDp);
                text.setPadding(textPadding, 0, textPadding, 0);
                text.setText(options[i]);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                AppUiUtils.applyTypeface(text, getString(R.string.font_medium));
                text.setTextColor(ctx.getResources().getColor(R.color.dark_blue));
                text.setGravity(Gravity.CENTER);
                // Only these text rows get the click listener and a ripple, so onClick sees only
                // action and cancel rows.
                text.setOnClickListener(this);
                addRipple(text);
                optionViews.add(text);
                linearLayout.addView(text, rowParams);
            }
        }
        return linearLayout;
    }

    /**
     * Loads resources the first time it is called, then gives each view the ripple background and
     * makes it clickable.
     */
    protected void addRipple(View... views) {
        if (needsResources) {
            needsResources = false;
            resources = getResources();
        }
        rippleViews.addAll(Arrays.asList(views));
        for (View view : views) {
            view.setBackground(resources.getDrawable(R.drawable.ripple_effect));
            view.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            // indexOf returns -1 for a view that is not in optionViews, and the tap is then
            // ignored.
            selectedIndex = optionViews.indexOf(v);
            if (selectedIndex == -1)
                return;
            if (getActivity() == null)
                return;
            if (this.options[selectedIndex] == R.string.cancel) {
                dismiss();
                return;
            }
            // If either contact permission is missing, both are requested with code 0 and the
            // method returns; onRequestPermissionsResult then opens the picker if both are
            // granted.
            if (this.options[selectedIndex] == R.string.set_as_contact_ringtone) {
                boolean permGranted = true;
                if (!(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED)) {
                    permGranted = false;

                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS}, 0);
                }
                if (permGranted) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                    // Code 73 routes the picked contact to onActivityResult.
                    startActivityForResult(intent, 73);
                }
                return;
            } else {
                // When write access is missing, ensureWriteSettings starts a request and returns
                // false, so the sheet stays open until a result callback runs the action.
                if (!ensureWriteSettings((AppCompatActivity) getActivity()))
                    return;
                SongMenuHelper.applyItemMenuAction((AppCompatActivity) getActivity(), song, options[selectedIndex]);
            }
            dismiss();

        }
    }


    /**
     * On Marshmallow and later, uses Settings.System.canWrite and, if access is missing, opens the
     * system write-settings screen for this package; earlier versions check and request the
     * WRITE_SETTINGS permission. Returns the state before any request, never the outcome of one.
     */
    public boolean ensureWriteSettings(Activity activity) {
        boolean canWrite;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            canWrite = Settings.System.canWrite(activity);
        else
            canWrite = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        if (!canWrite) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                startActivityForResult(intent, 72);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_SETTINGS}, 72);
            }
        }

        return canWrite;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // On return from the write-settings screen, applies the option saved in selectedIndex and
        // closes the sheet.
        if (requestCode == 72) {
            SongMenuHelper.applyItemMenuAction((AppCompatActivity) getActivity(), song, options[selectedIndex]);
            dismiss();
        } else if (requestCode == 73) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri contactData = data.getData();
                    // The last path segment of the picked URI is stored as the raw contact id,
                    // while the update targets the contact id read from the queried row.
                    String rawContactId = contactData.getLastPathSegment();
                    String[] projection = new String[]{
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    };
                    Cursor localCursor = getActivity().getContentResolver().query(contactData, projection, null, null, null);

                    localCursor.moveToFirst();
                    String contactId = localCursor.getString(localCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                    Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
                    localCursor.close();
                    ContentValues contentValues = new ContentValues();

                    contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);

                    // The ringtone URI is added only when a song is set; otherwise the values hold
                    // only the raw contact id.
                    Song song = (Song) this.song;
                    if (song != null) {
                        Uri uri = PlaylistUtils.getRingtoneUri(song.id);
                        contentValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());
                    }

                    getActivity().getContentResolver().update(contactUri, contentValues, null, null);
                    Toast.makeText(getActivity(), getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 72 comes only from the pre-Marshmallow write-settings request, and a grant runs the
        // saved action.
        if ((requestCode == 72) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            SongMenuHelper.applyItemMenuAction((AppCompatActivity) getActivity(), song, options[selectedIndex]);
            dismiss();
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

            // 73 is the same code used by the picker in onClick.
            startActivityForResult(intent, 73);
        } else {
            // Anything else shows a toast and leaves the sheet open.
            AppUiUtils.showToast(getActivity(), "Accept all permission for used by app.");
        }


    }
}
