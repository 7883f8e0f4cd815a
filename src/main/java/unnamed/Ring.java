/*
 * Record for a ringtone or ring category entry, filled by RingJsonParser and sent between
 * components as a Parcelable. Only the ring fields cross a parcel: id, title, size, download path
 * and count, both times, audition URL, author, format and tag. Name, brief, logo URLs, url, csid
 * and play state come back as constructor defaults. The play state holds a STATE_ constant, and
 * ringTime serves as the total duration, with -1 handled specially by the time getters.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class Ring implements Parcelable , Comparable< Ring> {

    /**
     * New instances start at STATE_STOP, and isIsPlaying treats only STATE_START as playing.
     */
    public static final int STATE_STOP = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_START = 3;
    
    /**
     * Required by the Parcelable contract; RingCreator reads the fields in the same order that
     * writeToParcel writes them.
     */
    public static final android.os.Parcelable.Creator<Ring> CREATOR = new RingCreator();

    private static final long serialVersionUID = 910933829038075917L;
    private String name;
    private String brief;
    private String logoUrl;
    private String largeLogoUrl;
    private String url;
    private String csid;
    
    /**
     * RingJsonParser stores seconds times 1000 here; getPlayTime and getAllTime check for -1.
     */
    int ringTime = 0;
    private int isPlay = STATE_STOP;
    
    int playTime = 0;
    
    /**
     * Package-private so RingCreator can assign these directly while unparcelling; the defaults
     * are empty strings and zero.
     */
    String id = "";
    String title = "";
    long size = 0L;
    String downloadPath = "";
    long downloadCount = 0L;

    String auditionUrl = "";
    String author = "";
    String format = "";
    String tag = "";
    
    public Ring() {

    }

    
    public String getName() {
        return name;
    }

    
    public void setName(String name) {
        this.name = name;
    }

    
    public String getBrief() {
        return brief;
    }

    
    public void setBrief(String brief) {
        this.brief = brief;
    }

    
    public String getLogoUrl() {
        return logoUrl;
    }

    
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    
    public String getUrl() {
        return url;
    }

    
    public void setUrl(String url) {
        this.url = url;
    }

    
    public String getCsid() {
        return csid;
    }

    
    public void setCsid(String csid) {
        this.csid = csid;
    }

   
    public String getLargeLogoUrl() {
        return largeLogoUrl;
    }

    
    public void setLargeLogoUrl(String largeLogoUrl) {
        this.largeLogoUrl = largeLogoUrl;
    }

    
    public String getDownloadPath() {
        return downloadPath;
    }

    
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    
    public long getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }


	
	public int getRingTime() {
		return ringTime;
	}


	
	public void setRingTime(int ringTime) {
		this.ringTime = ringTime;
	}


	
	public String getFormat() {
		return format;
	}


	
	public void setFormat(String format) {
		this.format = format;
	}


	
	public int getIsPlay() {
		return isPlay;
	}


	
	public void setIsPlay(int isPlay) {
		this.isPlay = isPlay;
	}


	
	public String getId() {
		return id;
	}


	
	public void setId(String id) {
		this.id = id;
	}


	
	public String getTitle() {
		return title;
	}


	
	public void setTitle(String title) {
		this.title = title;
	}


	
	public long getSize() {
		return size;
	}


	
	public void setSize(long size) {
		this.size = size;
	}


	
	/**
	 * With ringTime at -1 this reports 1 whatever playTime holds; otherwise it returns playTime.
	 */
	public int getPlayTime() {
		if(ringTime == -1){
			return 1;
		}else{
			return playTime;
		}
		
	}


	
	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}


	
	/**
	 * Returns ringTime but maps -1 to 0; for example, 30000 gives 30000 and -1 gives 0.
	 */
	public int getAllTime() {
		if(ringTime == -1){
			return 0;
		}else{
			return ringTime;
		}
	}


	
	/**
	 * Writes ringTime, so getRingTime and getAllTime both read the value set here.
	 */
	public void setAllTime(int allTime) {
		this.ringTime = allTime;
	}


	
	public String getAuthor() {
		return author;
	}


	
	public void setAuthor(String author) {
		this.author = author;
	}


	
	public String getAuditionUrl() {
		return auditionUrl;
	}


	
	public void setAuditionUrl(String auditionUrl) {
		this.auditionUrl = auditionUrl;
	}

	
	/**
	 * Suffix is another name for format; both accessor pairs read and write the same field.
	 */
	public String getSuffix() {
		return format;
	}

	
	public void setSuffix(String suffix) {
		this.format = suffix;
	}

	
	public String getTag() {
		return tag;
	}

	
	public void setTag(String tag) {
		this.tag = tag;
	}


	
	public int describeContents() {
		return 0;
	}

	
	/**
	 * Must match RingCreator.readRing exactly: values are read back by position, so a field added
	 * or moved here without the same change there shifts every later value.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(title);
		parcel.writeLong(size);
		parcel.writeString(downloadPath);
		parcel.writeLong(downloadCount);
		parcel.writeInt(ringTime);
		parcel.writeInt(playTime);
		parcel.writeString(auditionUrl);
		parcel.writeString(author);
		parcel.writeString(format);
		parcel.writeString(tag);
	}


	@Override
	public int compareTo(Ring another) {
		 
		return 0;
	}

	
	/**
	 * Same field as getIsPlay and setIsPlay.
	 */
	public int getPlay() {
		return isPlay;
	}

	
	public void setPlay(int play) {
		this.isPlay = play;
	}


	
	/**
	 * The "name" label shows title and "mTotalBytes" shows size; the name field itself is not
	 * printed.
	 */
	public String toString() {
		return "Ring [ringTime=" + ringTime + ", author=" + author + ", auditionUrl=" + auditionUrl + ", format=" + format + ", tag=" + tag + 	", isPlay=" + isPlay + ", playTime=" + playTime + ", id=" + id + ", name=" + title + ","
				+ "  mTotalBytes=" + size + ", downloadPath=" + downloadPath + ", downloadCount=" + downloadCount + "]";
	}


	public boolean isIsPlaying() {
		// STATE_WAITING and STATE_STOP both count as not playing.
		return isPlay == STATE_START?true:false;
	}
     

}
