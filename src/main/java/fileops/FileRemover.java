package fileops;

import java.io.File;

/**
 * Deletes files or directory contents without caring about the implementation.
 *
 */
public interface FileRemover {

	/**
	 * Deletes a single file.
	 *
	 * @param file the file
	 */
	public void delete(File file);
	
	/**
	 * Deletes the contents of a directory.
	 *
     * @param dir the directory
     */
	public void deleteContents(File dir);
}
