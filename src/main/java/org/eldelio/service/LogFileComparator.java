/*
 * Orders log files so the file named currentLogFileName comes first and the rest follow by the
 * date parsed from their names, oldest first.
 */
package org.eldelio.service;

import java.io.File;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

class LogFileComparator implements Comparator<File> {
	final LogService service;
	LogFileComparator(final LogService service) {
		this.service = service;
	}

	public int compareFiles(File paramFile1, File paramFile2) {
		// The current-name checks run before any parsing, so that file sorts first even when its
		// name has no parsable date.
		if (this.service.currentLogFileName.equals(paramFile1.getName()))
			return -1;
		if (this.service.currentLogFileName.equals(paramFile2.getName()))
			return 1;
		try {
			String name1 = this.service.getDateFromFileName(paramFile1.getName());
			String name2 = this.service.getDateFromFileName(paramFile2.getName());

			Date date1 = this.service.logDateFormat.parse(name1);
			Date date2 = this.service.logDateFormat.parse(name2);
			// A strictly earlier date gives -1 and an equal or later one gives 1; a name that
			// fails to parse gives 0.
			if (date1.before(date2))
				return -1;
			return 1;
		} catch (ParseException e) {
		}
		return 0;

	}

	@Override
	public int compare(File file1, File file2) {
		return compareFiles(file1, file2);
	}
}
