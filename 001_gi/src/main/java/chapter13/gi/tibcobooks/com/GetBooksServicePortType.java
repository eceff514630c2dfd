/*
 * Service contract with one operation, getBooks, returning its response document.
 */
package chapter13.gi.tibcobooks.com;

import com.tibcobooks.gi.chapter13.xsd.GetBooksResponseDocument;

public interface GetBooksServicePortType {

	GetBooksResponseDocument getBooks();

}
