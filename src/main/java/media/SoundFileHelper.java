/*
 * Copies a bundled raw audio resource to an .mp3 file under external storage. From there, it
 * either registers the file with the media store and may set it as the ringtone or alarm, or
 * shares it through a FileProvider chooser. saveRawToFile is the first step of both paths, and
 * registration copies the saved file again into the media store's own file. The other methods
 * convert between millisecond durations, percentages and display text for playback progress. Most
 * I/O exceptions are caught and ignored.
 */
package media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.garvalix.free.app17.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoundFileHelper {

    public SoundFileHelper() {
    }

    /**
     * Returns the target file even if the copy failed, because IOExceptions from copying are
     * caught and ignored.
     */
    public File saveRawToFile(Context context, String songResourcesName, String fileName) {
        File fileFolder = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }

        // The trailing slash makes a double separator, which java.io.File normalises, so this
        // names the same folder created above.
        String fileAbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/Audio/" + '/';
        File pathToTheRingTone = new File(fileAbsolutePath, fileName + ".mp3");
        // This URI addresses the raw resource by name, so songResourcesName must be a res/raw
        // resource name without its extension.
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + songResourcesName);
        ContentResolver contentResolver = context.getContentResolver();

        AssetFileDescriptor ds = null;

        try {
            ds = contentResolver.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {

        }

        // Closing the input stream also closes the descriptor's file.
        try (FileInputStream inputStream = ds.createInputStream();
             FileOutputStream out = new FileOutputStream(pathToTheRingTone)) {
            copy(inputStream, out);
        } catch (IOException e) {

        }
        return pathToTheRingTone;
    }

    /**
     * Streams in 1 KB chunks until read returns -1. Neither stream is closed here, because callers
     * own them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * Both values are truncated to whole seconds first. For example, 90500 of 181999 ms becomes
     * 90/181 ≈ 49.7, which is cast down to 49. A total under 1000 ms gives a zero divisor, so the
     * result is NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
     */
    public int percentOf(long currentDuration, long finalTotalDuration) {
        currentDuration = (int)(currentDuration / 1000L);
        finalTotalDuration = (int)(finalTotalDuration / 1000L);
        return (int)(((double)currentDuration / (double)finalTotalDuration) * 100.0D);
    }

    /**
     * Splits milliseconds into h:m:ss, omitting hours when zero and padding only the seconds. For
     * example, 3725000 ms gives 1:2:05, and 65000 gives 1:05.
     */
    public String formatDuration(long finalTotalDuration) {
        int hours = (int)(finalTotalDuration / 3600000L);
        finalTotalDuration %= 3600000L;
        int minutes = (int)finalTotalDuration / 60000;
        finalTotalDuration %= 60000L;
        int seconds = (int)finalTotalDuration / 1000;
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    /**
     * Works as the inverse of percentOf at one-second resolution. For example, 50 percent of
     * 181999 ms uses 181 s, truncates 90.5 to 90, and returns 90000 ms.
     */
    public int percentToPosition(int percent, int totalDuration) {
        totalDuration /= 1000;
        int position = (int)((double)percent / 100.0D * (double)totalDuration) * 1000;
        return position;
    }

    public void setAsSystemSound(Context context, String songResourcesName, int ringtoneType, String fileName) {
        File bkRingtoneFile = this.saveRawToFile(context, songResourcesName, fileName);
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        // These are the raw MediaStore column names. The row is flagged as ringtone, notification,
        // alarm and music, so it is offered for each of those uses.
        contentValues.put("_display_name", fileName + ".mp3");
        contentValues.put("title", songResourcesName);
        contentValues.put("mime_type", "audio/mp3");
        contentValues.put("_size", bkRingtoneFile.length());
        contentValues.put("artist", context.getString(R.string.app_name));
        contentValues.put("is_ringtone", true);
        contentValues.put("is_notification", true);
        contentValues.put("is_alarm", true);
        contentValues.put("is_music", true);
        // Chooses the internal or external audio collection by the saved file's path.
        Uri bkRingtoneUri = MediaStore.Audio.Media.getContentUriForPath(bkRingtoneFile.getAbsolutePath());
        // Removing any row for the same file name first keeps repeated calls from inserting
        // duplicates; a store that finds none may refuse the delete.
        try {
            context.getContentResolver().delete(bkRingtoneUri, "_display_name=?", new String[]{fileName + ".mp3"});
        } catch (SecurityException e) {

        }
        // The new row's content URI, not the saved file path, is what the ringtone and alarm
        // settings below point at.
        Uri newUri = resolver.insert(bkRingtoneUri, contentValues);
        // The media store keeps its own file for the row (its path can't be set), so the audio is
        // copied into it.
        try (OutputStream out = resolver.openOutputStream(newUri);
             FileInputStream in = new FileInputStream(bkRingtoneFile)) {
            copy(in, out);
        } catch (IOException e) {

        }
        // 0 sets the default ringtone and 1 the alarm. Other values only
        // register the file, and failures are ignored.
        switch(ringtoneType) {
            case 0:
                // Throwable is caught so that a refused settings write, such as a
                // SecurityException, still leaves the inserted row in place.
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                    Settings.System.putString(resolver, "ringtone", newUri.toString());
                } catch (Throwable e) {

                }
                break;
            case 1:
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
                    Settings.System.putString(resolver, "alarm_alert", newUri.toString());
                } catch (Throwable e) {

                }
        }
    }
    /**
     * Shares the saved copy through a content URI from the given FileProvider authority, whose
     * configured paths must cover the external folder. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start the chooser.
     */
    public void shareAudio(Context context,String songResourcesName,String fileName) {
        File temp = saveRawToFile(context,songResourcesName,fileName);
        Uri soundUri = FileProvider.getUriForFile(context, "com.garvalix.free.app17.provider", temp);
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, soundUri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
    }
}
