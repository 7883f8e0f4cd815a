/*
 * Ring extended with a local file path and the time it was saved.
 */
package com.qihoo360.ilauncher.ringtone;

import java.io.IOException;
import java.io.RandomAccessFile;

import unnamed.Ring;

public class MRingtone extends Ring {
    
    public long downloadTime;
    public String path;
    
    /**
     * Restores only path, read as a modified-UTF string from the file's current position; the
     * inherited fields and downloadTime stay at their defaults.
     */
    public MRingtone(RandomAccessFile accessFile) throws IOException {
        path = accessFile.readUTF();
    }
    
    /**
     * Copies the listed fields of the given ring and stamps downloadTime with the current
     * wall-clock milliseconds.
     */
    public MRingtone(Ring ring) {
        setId(ring.getId());
        setTitle(ring.getTitle());
        setAllTime(ring.getAllTime());
        setAuthor(ring.getAuthor());
        setBrief(ring.getBrief());
        setCsid(ring.getCsid());
        setDownloadCount(ring.getDownloadCount());
        setFormat(ring.getFormat());
        setIsPlay(ring.getIsPlay());
        setPlayTime(ring.getPlayTime());
        setRingTime(ring.getRingTime());
        setSize(ring.getSize());
        setSuffix(ring.getSuffix());
        setTag(ring.getTag());
        this.downloadTime = System.currentTimeMillis();
    }

    public void writeTo(RandomAccessFile accessFile) {
        
    }
}
