package PrineVel.Translators;

import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Grammar.GrammarException;
import PrineVel.Grammar.SymbolLineReader;
import PrineVel.xbom.model.BusObjSchema;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class TransBusObjWorkspace {

	private static final String copyright =
		"\n\nLicensed Materials - Property of Example Vendor\n"
			+ "5724-C10, 5724-E30, 5724-D17\n"
			+ "(C) Copyright Example Vendor 1997, 2003. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Business object specs stored in the workspace
	 */
	private final TreeMap wksBoSpecs = new TreeMap();

	/**
	 *  Dependencies to other objects 
	 */
	private TreeSet wksDependencies = new TreeSet();

	/**
	 * platform specific separator for file paths. 
	 */
	private final String separator = System.getProperty("file.separator");

	/**
	 * adds a translatable business obj spec to the workspace
	 * 
	 * @return true if a spec with the same name was previously added
	 */
	public boolean addBoSpec(TranslatableBusObjSpec a_boSpec) {

		boolean existingBo = false;
		// The check must come before put, because afterwards the name would always be found.
		if (boSpecExists(a_boSpec.getName())) {
			existingBo = true;
		}

		wksBoSpecs.put(a_boSpec.getName(), a_boSpec); // overwrite the same name, if exists, otherwise add the spec

		Set a_childrenNames = a_boSpec.dependentChildren();
		// Drops any pending dependency on this spec's own name, since it is now present in the
		// workspace.
		wksDependencies.remove(a_boSpec.getName()); // dump the bo self dependency.
		// This mutates the set returned by dependentChildren; only children not already loaded are
		// added as outstanding dependencies.
		a_childrenNames.removeAll(
			getBoSpecNames()); // remove the set of containees already part of workspace.
		wksDependencies.addAll(
			a_childrenNames); // add dependents of the newly added boSpec

		return existingBo;
	}

	/**
	 * removes a BO Spec with the given name from the workspace.
	 * 
	 * @return true if a BO Spec was removed
	 */
	public boolean removeBoSpec(String the_BoSpecName) {
		if (!boSpecExists(the_BoSpecName)) {
			return false;
		}
		// Dependencies are rebuilt from scratch, because children of the removed spec may no
		// longer be needed, and the removed name may itself become a dependency again.
		wksBoSpecs.remove(the_BoSpecName);
		updateDependencies();
		return true;
	}

	/**
	 * Gets intermediate object based on the object name.
	 * 
	 * @return the object description specified by the supplied name
	 */
	public TranslatableBusObjSpec getBoSpec(Object a_boSpecName) {
		return (TranslatableBusObjSpec) wksBoSpecs.get(a_boSpecName);
	}

	/**
	 * @return the names of the current complete set of boSpecs
	 */
	public Set getBoSpecNames() {
		// This is a live view of the map's keys, so adding or removing specs changes a set held by
		// a caller.
		return wksBoSpecs.keySet();
	}

	/**
	 * @return whether or not a boSpec with the supplied name is in the workspace
	 */
	public boolean boSpecExists(String a_boSpecName) {
		return wksBoSpecs.containsKey(a_boSpecName);
	}

	/**
	 * loads an XSD definition of a (set) of business object from the case sensative path name array
	 *
	 * @param a_pathnames path name array of XSD files
	 * @param ignoreMissingFiles if the path to an xsd doesn't exist, or a nested dependent one
	 * doesn't exist, don't throw an exception, just skip the file
	 */
	public void fromXsdFiles(String[] a_pathnames, boolean ignoreMissingFiles)
		throws FileNotFoundException, BusObjTranslationException {
		String fileNotFoundStrings = new String("");

		if (a_pathnames == null) {
			return;
		}
		// Every path is tried before failing; missing files are collected, and one exception lists
		// them all, one per line.
		for (int i = 0; i < a_pathnames.length; i++) {
			try {
				fromXsdFile(a_pathnames[i], ignoreMissingFiles);
			} catch (FileNotFoundException e) {
				fileNotFoundStrings += a_pathnames[i] + "\n";
			}
		}
		if (fileNotFoundStrings.length() != 0) {
			throw new FileNotFoundException(
				"These files were not found:\n" + fileNotFoundStrings);
		}
	}

	/**
	 * loads an XSD definition of a business object from the case sensative path name
	 *
	 * @param a_pathname path name of XSD file
	 */
	public void fromXsdFile(String a_pathname, boolean ignoreMissingFiles)
		throws FileNotFoundException, BusObjTranslationException {

		FileReader a_consumableStream = null;
		TranslatableBusObjSpec a_boSpec = null;
		try {
			a_consumableStream = new FileReader(a_pathname);
			a_boSpec = new TranslatableBusObjSpec();
			a_boSpec.fromXSD(a_consumableStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (ignoreMissingFiles) {
				return;
			} else {
				throw e;
			}
		}

		addBoSpec(a_boSpec);

		// Repeats what addBoSpec did, then subtracts loaded specs, so names already in the
		// workspace do not reappear in the dependency set.
		wksDependencies.addAll(
			a_boSpec.dependentChildren()); // add immediate children boSpecs
		wksDependencies.removeAll(getBoSpecNames());
		// don't want a self reference

		int numUnsavedChildren = a_boSpec.dependentChildren().size();

		if (ignoreMissingFiles && numUnsavedChildren > 0) {
			String dir =
				a_pathname.substring(0, a_pathname.lastIndexOf(separator) + 1);
			String filename;
			//
			// in order to get the dependencies for the child BO, we must open the file;
			// each child not yet in the workspace is loaded from the same directory
			//
			Set childSet = a_boSpec.dependentChildren();
			for (Iterator cIter = childSet.iterator(); cIter.hasNext();) {
				filename = (String) cIter.next();
				// Skipping names already loaded stops endless recursion when specs refer to each
				// other in a cycle, because addBoSpec registers each spec before its children are
				// visited.
				if (!wksBoSpecs.containsKey(filename)) {
					// A child is looked for as "<dir><childName>.xsd"; a missing child simply
					// returns, because ignoreMissingFiles is true on this path.
					fromXsdFile(
						dir + filename + ".xsd",
						ignoreMissingFiles); // recursive call
				}
			}
		}
	}

	/**
	 * write multiple files with xsd descriptions of all known business objects.
	 *
	 * @param xsdDir string name of the xsd directory
	 */
	public void toXsdDirectory(String xsdDir)
		throws IOException, BusObjTranslationException {
		Iterator boSpecIter = iterator();
		String boSpecName;
		String xsdFilename;
		String fileSeparator = System.getProperty("file.separator");
		String fileNotFoundStrings = new String("");
		FileWriter consumableStream = null;

		while (boSpecIter.hasNext()) {
			boSpecName = (String) boSpecIter.next();
			xsdFilename =
				xsdDir + fileSeparator + boSpecName + ".xsd";
			try {
				// A file that cannot be opened is recorded and skipped, so the other specs are
				// still written; the collected names are reported together at the end.
				consumableStream = new FileWriter(xsdFilename);
			} catch (IOException e) {
				fileNotFoundStrings += xsdFilename + "\n";
				continue;
			}
			getBoSpec(boSpecName).toXSD(
				consumableStream,
				this.toBusObjSchema());
			consumableStream.close();

		}
		if (fileNotFoundStrings.length() != 0) {
			throw new IOException(
				"These files could not be created:\n" + fileNotFoundStrings);
		}
	}

	/**
	 * loads an RC definition of a (set) of business object from the case sensative path name array
	 *
	 * @param a_pathnames path name array of RC files
	 */
	public void fromRcFiles(String[] a_pathnames)
		throws FileNotFoundException, BusObjTranslationException {
		String fileNotFoundStrings = new String("");

		if (a_pathnames == null) {
			return;
		}
		for (int i = 0; i < a_pathnames.length; i++) {
			try {
				fromRcFile(a_pathnames[i]);
				// note: the boSpec is added to the workspace in this method
			} catch (FileNotFoundException e) {
				fileNotFoundStrings += a_pathnames[i] + "\n";
			}
		}
		if (fileNotFoundStrings.length() != 0) {
			throw new FileNotFoundException(
				"These files were not found:\n" + fileNotFoundStrings);
		}
	}

	/**
	 * loads an RC definition of a business object from the case sensative path name
	 *
	 * @param a_pathname path name of RC file
	 */
	public void fromRcFile(String a_pathname)
		throws FileNotFoundException, BusObjTranslationException {

		FileReader a_consumableStream = null;
		try {
			a_consumableStream = new FileReader(a_pathname);
			// add all the requested definitions to the workspace
			fromRcStream(new SymbolLineReader(a_consumableStream));
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BusObjTranslationException e) {
			e.printStackTrace();
			// This assumes the wrapped exception is present and is a GrammarException; if it is
			// null or of another type, that raises a runtime exception in place of the translation
			// exception.
			e.translationException.printStackTrace();
			((GrammarException) e.translationException).runtimeException.printStackTrace();
			throw e;
		}
	}

	/**
	 * Not implemented; does nothing.
	 *
	 * @param a_directoryName string name of the rc directory
	 */
	public void toRcDirectory(String a_directoryName) {
	}

	/**
	 * write a rc definition (BLOB) of the workspace
	 * 
	 * @return a buffer (CLOB) that is the rc definition of the entire workspace in RC format
	 */
	public String toRcBlob() throws IOException {
		StringBuffer rcBlob = new StringBuffer();
		Iterator boSpecIter = iterator();
		TranslatableBusObjSpec aBo = null;
		StringWriter consumableStream = null;
		//
		// for every object, call the objects toRC with a single workspace
		//
		while (boSpecIter.hasNext()) {
			// Output follows the TreeMap's key order, so the blob comes out sorted by spec name.
			aBo = getBoSpec(boSpecIter.next());
			consumableStream = new StringWriter();
			aBo.toRC(consumableStream);
			rcBlob.append(consumableStream.toString());
		}
		return rcBlob.toString();
	}

	/**
	 * read a rc definition (BLOB) of the workspace into the workspace.
	 *
	 * @param rcBlob the rc definition of the workspace in RC format
	 */
	public void fromRcBlob(String rcBlob)
		throws IOException, BusObjTranslationException {
		fromRcStream(new SymbolLineReader(new StringReader(rcBlob)));
	}

	/**
	 * read an rcStream definition of the objects
	 */
	public void fromRcStream(SymbolLineReader a_reader)
		throws IOException, BusObjTranslationException {
		TranslatableBusObjSpec boSpec;

		// Reads specs until the reader reports no more ready input; each spec with an already
		// loaded name replaces the earlier one.
		while (a_reader.ready()) {
			boSpec = new TranslatableBusObjSpec();
			boSpec.fromRC(a_reader);
			addBoSpec(boSpec);
		}
	}


	/**
	 * removes all BoSpecs from the workspace.
	 * 
	 * @return the number of boSpecs removed
	 */
	public int removeAllBoSpecs() {
		int a_numBoSpecs = wksBoSpecs.size();
		wksBoSpecs.clear();
		wksDependencies.clear();
		return a_numBoSpecs;
	}

	/**
	 * @return the set of all objects dependent on workspace objects
	 */
	public Set getWorkspDependencies() {
		// Returns the live set; updateDependencies later swaps in a new set, so a reference held
		// by a caller goes stale.
		return wksDependencies;
	}

	/**
	 * @return the number of objects dependent on workspace objects
	 */
	public int getWorkspDependenciesCount() {
		return wksDependencies.size();
	}

	/**
	 * rebuild the dependency set from the boSpecs in the workspace.
	 */
	protected void updateDependencies() {
		Iterator i = iterator();
		TreeSet reBuilt = new TreeSet();

		Object boSpecName;
		while (i.hasNext()) {
			boSpecName = i.next();
			// The self-reference removal runs after each spec, so it cannot remove a name that a
			// later spec adds back.
			reBuilt.addAll(getBoSpec(boSpecName).dependentChildren());
			reBuilt.remove(boSpecName);
			// don't want a self reference
		}
		wksDependencies = reBuilt;
	}

	/**
	 * Iterator of boSpec names.
	 * 
	 * @return an iterator on all the boSpecNames.
	 */
	private Iterator iterator() {
		return wksBoSpecs.keySet().iterator();
	}

	public String Doubled(String a) {
		return a + a;
	}

	public void Singled(String a) {
		int i = 0;
	}

	public BusObjSchema toBusObjSchema() {
		BusObjSchema ret = new BusObjSchema();
		Iterator boSpecIter = iterator();
		while (boSpecIter.hasNext()) {
			try {
				// Specs whose attributes are invalid are silently left out of the schema.
				ret.addBusObjSpecDefinition(
						(getBoSpec(boSpecIter.next()))
						.toBusObjSpecDefinition());
			} catch (CxObjectInvalidAttrException e) {
			}
		}
		return ret;
	}

	/**
	 * command-line converter between RC and XSD business object definitions
	 */
	public static void main(String[] a_args) {
		try {
			// Five arguments are needed: mode, input file, xsd dir, dependency output file and the
			// rc or name-list output; fewer fail with an array index exception, which goes to the
			// catch below.
			boolean doRCconversion = a_args[0].equals("r");
			// "r": convert from XSD to RC, otherwise
			// convert from RC to XSDs
			String rcOrXsdName = a_args[1];
			// input rc or xsd file
			String xsdDir = a_args[2];
			// xsd output dir for the RC to XSD direction
			String depsOutput = a_args[3];
			// output file for dependencies
			String rcOutput = a_args[4];
			// output concrete list of xsd objects or rc name of output

			TransBusObjWorkspace a_workspace =
				new TransBusObjWorkspace();
			//
			// step 1 : read the input
			//
			if (!doRCconversion) {
				a_workspace.fromRcFile(rcOrXsdName);
			} else {
				a_workspace.fromXsdFile(rcOrXsdName, true);
			}
			// Lists dependencies not loaded from the input; XSD input follows children from disk,
			// so only the missing ones remain.
			Object[] boSpecNames = a_workspace.getWorkspDependencies().toArray();
			//
			// step 2: write the dependencies
			//
			FileWriter fileWriter = new FileWriter(depsOutput);
			for (int i = 0; i < boSpecNames.length; i++) {
				fileWriter.write((String) boSpecNames[i] + "\r\n");
			}
			fileWriter.close();
			//
			// step 3: write the converted files
			//
			if (doRCconversion) {
				fileWriter = new FileWriter(rcOutput);
				fileWriter.write(a_workspace.toRcBlob());
				fileWriter.close();
			} else {
				// write out the names of the BO defs in question
				boSpecNames = a_workspace.getBoSpecNames().toArray();
				fileWriter = new FileWriter(rcOutput);
				for (int i = 0; i < boSpecNames.length; i++) {
					fileWriter.write((String) boSpecNames[i] + "\r\n");
				}
				fileWriter.close();
				// write out the XSD definitions
				a_workspace.toXsdDirectory(xsdDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof BusObjTranslationException) {
				((BusObjTranslationException) e).translationException.printStackTrace();
			}
			// A failure exits with status -1, and success exits with 400.
			System.exit(-1);
		}
		System.exit(400);
	}
}
