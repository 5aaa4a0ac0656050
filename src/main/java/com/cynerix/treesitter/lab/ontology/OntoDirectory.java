/*
 * Represents one node of a directory tree: a parent link for walking up to the root, child folders
 * and files kept as ids, and a project attached when parsing a descriptor.
 */
package com.cynerix.treesitter.lab.ontology;

import java.util.ArrayList;
import java.util.List;

public class OntoDirectory
{
	final public String id;
	final public String name;
	final public OntoDirectory parent;
	final public List<String> folders = new ArrayList<>();
	final public List<String> files = new ArrayList<>();
	public OntoCslProject project;

	public OntoDirectory(String id, String name, OntoDirectory parent)
	{
		this.id = id;
		this.name = name;
		this.parent = parent;
	}

	public void addFile(OntoAssetFile file)
	{
		// Sets the file's parent id before listing it here, so both sides refer to each other.
		file.setParendDirId(id);
		files.add(file.getCatalogEnitiyId());
	}
}
