/*
 * Implements the book service operation by building a fixed response document with two book
 * entries, each with a title and publisher; no input is read.
 */
package com.teldator.gi.chapter13;

import chapter13.gi.tibcobooks.com.GetBooksServicePortType;

import com.teldator.gi.chapter13.xsd.BookDetails;

import com.tibcobooks.gi.chapter13.xsd.GetBooksResponseDocument;
import com.tibcobooks.gi.chapter13.xsd.GetBooksResponseDocument.GetBooksResponse;

public class GetBooksComponent implements GetBooksServicePortType {

	@Override
	public GetBooksResponseDocument getBooks() {

		GetBooksResponseDocument resp = GetBooksResponseDocument.Factory
				.newInstance();
		GetBooksResponse getBooksResponse = resp.addNewGetBooksResponse();

		// Each addNewReturn call appends another entry, so entries come back in the order they are
		// added here.
		BookDetails bd1 = getBooksResponse.addNewReturn();
		bd1.setPublisher("Addison Wesley");
		bd1.setTitle("TIBCO General Interface");

		BookDetails bd2 = getBooksResponse.addNewReturn();
		bd2.setPublisher("Prentice Hall");
		bd2.setTitle("TIBCO Active Matrix");

		return resp;
	}

}
