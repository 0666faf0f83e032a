/*
 * Serializable song record filled either from a bundled raw resource (name, duration and file
 * name) or from a media entry (id, artist, album, path and type), depending on which constructor
 * is used. Its helpers turn the file name into a resource URI, a resource id or an .mp3 name, and
 * convert the stored duration text into seconds.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.model;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

import unnamed.StringHelper;

public class ACDCsound_IslamicSongsItem implements Serializable {
    public String _ID;
    public String mAlbum;
    public String mAlbumId;
    public String mArtistName;
    public String mDuration;
    public String mFileName;
    public String mFileType;
    public int progressValue;
    public String mPath;
    public String mSongsName;



    public Uri getUriBy(Context context) {
        return Uri.parse(StringHelper.builderOf("android.resource://").append(context.getPackageName()).append("/raw/").append(getFileName()).toString());
    }

    public ACDCsound_IslamicSongsItem(String songsName, String duration, String fileName) {
        this.mSongsName = songsName;
        this.mDuration = duration;
        this.mFileName = fileName;
    }

    public ACDCsound_IslamicSongsItem(String id, String songsName, String artistName, String duration, String album, String path, String albumId, String fileType) {
        this._ID = id;
        this.mSongsName = songsName;
        this.mArtistName = artistName;
        this.mDuration = duration;
        this.mPath = path;
        this.mAlbum = album;
        this.mAlbumId = albumId;
        this.mFileType = fileType;
    }

    public String getName() {
        return this.mSongsName;
    }

    public String getDuration() {
        String duration = this.mDuration;
        // A null or empty duration reads as "0", so getDurationInSec returns 0 instead of failing
        // to parse.
        return (duration == null || duration.length() == 0) ? "0" : this.mDuration;
    }

    public int getDurationInSec() {
        // The duration is held as milliseconds in text. "185000" gives 185, and integer division
        // drops any remainder, so "1999" gives 1.
        return Integer.parseInt(getDuration()) / 1000;
    }

    public String getFileNameWithExt() {
        return StringHelper.concat(new StringBuilder(), mFileName, ".mp3");
    }

    public String getFileName() {
        return this.mFileName;
    }

    public long getItemId() {
        // Only the eight-argument constructor sets _ID, and it must hold a decimal number or
        // parseLong throws.
        return Long.parseLong(this._ID);
    }

    public int getSongResID(Context context) {
        // getIdentifier returns 0 when no raw resource has that name.
        return context.getResources().getIdentifier(getFileName(), "raw", context.getPackageName());
    }

    public boolean isPlayingState;
}
