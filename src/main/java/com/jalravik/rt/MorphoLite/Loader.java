package com.jalravik.rt.MorphoLite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// PURPOSE    Load the native libraries required by MorphoLite.

// DESCRIPTION
//   Loading is done once; either from a root path holding the libraries
//   or through the default library path. The Loader uses specific load
//   mechanisms depending on the platform.

/*! internal use */
class Loader {
	public static void load() {
		Loader.load(null);
	}

	/**
	 * Only the first successful call loads anything, and later calls are ignored whatever their
	 * path. A null or blank path uses the default library path. If loading throws, the flag stays
	 * false and a later call tries again.
	 */
	public static void load(final String path) {
		if (!ms_z_isLoaded) {
			if (path != null && !path.trim().equals("")) {
				ms_o_Path = path.trim();
				Loader.load(true);
			} else {
				Loader.load(false);
			}
			ms_z_isLoaded = true;
		}
	}
		
	@Override
	@Deprecated
	public String toString(){
		// Reports the shared static state, not anything held by this instance.
		StringBuilder text = new StringBuilder();
	
		text.append("Loaded=");
		text.append((ms_z_isLoaded ? "true\n" : "false\n"));
	
		if (ms_z_isLoaded){
			text.append("Path=");
			text.append(ms_o_Path);

			text.append(ms_o_loadResult);
		}
		
		return text.toString();
	}

	
	// -------- Private interface --------

	static void load(final boolean loadFromPath) {
		// Dependencies load in list order and MorphoLite loads last. The first failure stops
		// loading, records the report so far and rethrows as RuntimeException.
		final StringBuilder report = new StringBuilder();

		for (final String library : getLibraries()) {
			report.append(library);

			try {
				Loader.loadLibrary(library, loadFromPath);
				report.append(" : OK\n");
			}	catch (final Throwable e) {
				report.append(" : KO\n").append(e.toString()).append("\n");
				ms_o_loadResult = report.toString();

				throw new RuntimeException(e);
			}
		}

		try {
			report.append("MorphoLite");
			Loader.loadLibrary("MorphoLite", loadFromPath);
			report.append(" : OK\n");
		} catch (final Throwable e) {
			report.append(" : KO\n");
			report.append(e.toString());
			report.append("\n");
			throw new RuntimeException(e);
		} finally {
			// The report is kept whether MorphoLite loaded or not.
			ms_o_loadResult = report.toString();
		}
	}

	// List libraries to be loaded to match platform-specific "load from path" behavior
	static List<String> getLibraries() {
		final ArrayList<String> libraries = new ArrayList<String>();

		// Load libspp,libMovie,... only for load from path on windows since there is no
		// RPATH or RUNTIME_PATH system
		if (System.getProperty("os.name").startsWith("Windows") && ms_o_Path != null) {
			libraries.add("libspp");
			getLibraryDirectory();
			libraries.add("libMovie");
			libraries.add("FndFaceCoding");
		    libraries.add("EcmFace");
			libraries.add("MI_Code");
		}

		// On Android gnustl_shared comes first in the list, before MI_Code and EcmFace.
		if (System.getProperty("java.runtime.name").startsWith("android")) {
			libraries.add("gnustl_shared");
			libraries.add("MI_Code");
			libraries.add("EcmFace");
		}

		return libraries;
	}

	// Returns the library directory.
	private static File getLibraryDirectory() {
		// For example, a path of "/opt/ml" on 64-bit Linux gives "/opt/ml/lib/x86_64-linux-gnu/".
		if (ms_o_Path != null) {
			String tuple = "lib/" + Loader.getTuple() + "/";
			return new File(ms_o_Path, tuple);
		} else {
			return new File(ms_o_LibraryPath);
		}
	}

	private static String getLibraryName(final File directory,
																		   final String pattern) {
		// listFiles gives null when the directory does not exist, and a matching name needs a dot.
		// For example, "libfoo.so" yields "libfoo".
		final File[] filenames = directory.listFiles();

		for (int i = 0; i < filenames.length; ++i)
			if (filenames[i].isFile() && filenames[i].getName().startsWith(pattern)) {
				final String fileName = filenames[i].getName();
				return fileName.substring(0, fileName.lastIndexOf("."));
			}

		return null;
	}

	public static String getPath() {
		return ms_o_Path;
	}
	
	public static String getStatus() {
		StringBuilder status = new StringBuilder();
		
		status.append("Loaded = ");
		status.append((ms_z_isLoaded ? "True\n" : "False\n"));
	
		// The Path line appears only when a path was given.
		if (ms_o_Path!=null){
			status.append("Path = ");
			status.append(ms_o_Path);
			status.append("\n");
		}
		
		if (ms_o_loadResult!=null){
			status.append(ms_o_loadResult);
			status.append("\n");
		}

		return status.toString();
	}

	private static String getTuple() {
		// Any arch containing "64" maps to x86_64, and any OS other than exactly "Linux" maps to
		// win32. So "amd64" on Linux gives "x86_64-linux-gnu".
		final String arch = System.getProperty("os.arch").contains("64") ? "x86_64"
																																		 : "i386";
		final String platform = System.getProperty("os.name").equals("Linux")
														? "linux-gnu" : "win32";
		return arch + "-" + platform;
	}

	public static synchronized void loadLibrary(final String library,
																								final boolean loadFromPath) {
		if (loadFromPath) {
			// Hack on windows for library dependencies:
			// Backup current java.library.path and override it with our library path
			final boolean isWindows = System.getProperty("os.name").startsWith("Windows");
			final File directory = getLibraryDirectory();
			// mapLibraryName adds the platform prefix and suffix. For example, "MI_Code" becomes
			// "MI_Code.dll" on Windows and "libMI_Code.so" on Linux.
			final File libraryName = new File(directory, System.mapLibraryName(library));

			// A library absent from the directory is skipped without an error.
			if (libraryName.exists()) {
				final String javaLibraryPath = System.getProperty("java.library.path");
				// The override is put back once System.load returns or throws. The method is
				// synchronized, so concurrent loads do not see each other's path.
				if (isWindows)
					System.setProperty("java.library.path", directory.getAbsolutePath());
				try {
					System.load(libraryName.getPath());
				} finally {
					if (isWindows)
						System.setProperty("java.library.path", javaLibraryPath);
				}
			} 
		} else {
			System.loadLibrary(library);
		}
	}
	
	// Store requested path
	private static String ms_o_Path;

	// Load status
	private static String ms_o_loadResult;
	private static boolean ms_z_isLoaded = false;

	// Default library path
	private static final String ms_o_LibraryPath = System.getProperty("java.library.path");

} // class Loader
