/*
 * Value object holding a network kind code plus an optional proxy host and port. Only the
 * constructors set the fields, and equals and hashCode both cover all three fields, so equal
 * instances always hash alike.
 */
package unnamed;

public class ApnInfo {

	private int type;

	private String host;

	private int port;

	/**
	 * Host stays null and port stays 0; ApnManagerImpl uses this form for kinds that carry no
	 * proxy.
	 */
	public ApnInfo(int type) {
		super();
		this.type = type;
	}

	public ApnInfo(int type, String host, int port) {
		super();
		this.type = type;
		this.host = host;
		this.port = port;
	}

	public int getType() {
		return type;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((host == null) ? 0 : host.hashCode());
		result = prime * result + port;
		result = prime * result + type;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ApnInfo other = (ApnInfo) obj;
		if (host == null) {
			if (other.host != null)
				return false;
		} else if (!host.equals(other.host))
			return false;
		if (port != other.port)
			return false;
		if (type != other.type)
			return false;
		return true;
	}
}
