/*
 * Holds one process entry's user, pid, ppid and name as strings; toString joins them as key=value
 * pairs.
 */
package org.eldelio.service;

class ProcessInfo {
	public String user;
	public String pid;
	public String ppid;
	public String name;
	final LogService service;
	ProcessInfo(final LogService service) {
		this.service = service;
	}

	@Override
	public String toString() {
		return "user="+ user + " pid=" + this.pid + " ppid=" + this.ppid + " name=" + this.name;
	}

}
