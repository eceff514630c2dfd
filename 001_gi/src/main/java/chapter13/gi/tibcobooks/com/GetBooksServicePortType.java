package chapter13.gi.tibcobooks.com;

import ixleNia.chapter13.gi.tibcobooks.com.xsd.GetBooksResponseDocument;

public interface GetBooksServicePortType {

	GetBooksResponseDocument getBooks();

}
