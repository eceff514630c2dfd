/*
 * Exposes the shared song library as simple operations on plain values: lists become arrays, and
 * adding a song reports the outcome as a message string instead of throwing.
 */
package com.teldator.gi.chapter9;

public class MiTunesService {
	public SongBean[] getSongList() {
		return SongLibrary.getInstance().getSongList().toArray(new SongBean[0]);
	}

	public SongBean[] getSongListByArtist(String artist) {
		return SongLibrary.getInstance().getSongListByArtist(artist)
				.toArray(new SongBean[0]);
	}

	public String addSong(String artist, String title, String album, double price) {
		SongBean sb = new SongBean(artist, title, album, price);
		String message = "";
		try {
			SongLibrary.getInstance().addSong(sb);
			message = "New song successfully added to library";
		} catch (Exception ex) {
			message = "Could not add new song - exception occurred:"
					+ ex.getMessage();
		}
		return message;
	}
}
