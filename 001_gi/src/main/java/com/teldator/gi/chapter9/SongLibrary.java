/*
 * Keeps one in-memory song catalogue, grouping songs by artist in a map sorted by artist name. The
 * instance is built lazily on first use and seeded from colon-separated entries. Reads copy data
 * out under the shared read lock and additions hold the exclusive write lock, so lookups run
 * concurrently but never overlap an insert.
 */
package com.teldator.gi.chapter9;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SongLibrary {

	private static volatile SongLibrary instance;
	private SortedMap<String, List<SongBean>> songLibrary;
	private ReadWriteLock rwlock = new ReentrantReadWriteLock();
	/**
	 * Seed entries in artist:title:album:price form, parsed by the string overload of addSong.
	 */
	private String[] songs = { "Fergie:Big Girls Dont Cry:The Dutches:0.99",
			"Fergie:Fergalicious:The Dutches:0.99",
			"Fergie:Glamorous:The Dutches:0.99",
			"Rihanna:Dont Stop The Music:Good girl gone bad:0.99",
			"Chris Brown:With You:Exclusive:0.99",
			"Fall Out Boy:This aint a scene:Infinity on High:0.99",
			"Nickelback:Savin Me:All the Right Reasons:0.99" };

	public static SongLibrary getInstance() {
		if (instance == null) {
			instance = createInstance();
		}

		return instance;
	}

	public List<SongBean> getSongListByArtist(String a) {

		Lock rlock = rwlock.readLock();
		rlock.lock();

		List<SongBean> sl = null;

		try {
			// A copy, so callers iterate it outside the lock while songs are added.
			sl = songLibrary.get(a);
			if (sl != null) {
				sl = new LinkedList<SongBean>(sl);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			rlock.unlock();
		}

		// Unknown artists, and a null name (the sorted map throws on it and the catch above
		// swallows it), both end with an empty list, never null.
		if (sl == null) {
			sl = new LinkedList<SongBean>();
		}
		return sl;
	}

	public List<SongBean> getSongList() {
		Lock rlock = rwlock.readLock();
		rlock.lock();

		// The result lists songs artist by artist in sorted name order; the list is new but holds
		// the same bean objects as the library.
		List<SongBean> sl = new LinkedList<SongBean>();
		try {

			Set<Map.Entry<String, List<SongBean>>> ss = songLibrary.entrySet();
			Iterator<Map.Entry<String, List<SongBean>>> iter = ss.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, List<SongBean>> m = iter.next();
				if (m != null) {
					sl.addAll(m.getValue());
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			rlock.unlock();
		}
		return sl;
	}

	public void addSong(SongBean sb) {
		Lock wlock = rwlock.writeLock();
		wlock.lock();

		try {
			// The first song for an artist creates that artist's list, so later songs append to
			// it.
			List<SongBean> sl = songLibrary.get(sb.getArtist());
			if (sl == null) {
				sl = new LinkedList<SongBean>();
				songLibrary.put(sb.getArtist(), sl);
			}
			sl.add(sb);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			wlock.unlock();
		}
	}

	private SongLibrary() {
		songLibrary = new TreeMap<String, List<SongBean>>();
	}

	private static synchronized SongLibrary createInstance() {

		if (instance == null) {
			// Published only once loaded, so getInstance never hands out a half-filled library.
			SongLibrary library = new SongLibrary();
			library.loaddata();
			instance = library;
		}

		return instance;
	}

	private void loaddata() {
		try {
			for (int i = 0; i < songs.length; i++) {
				addSong(songs[i]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void addSong(String songData) {
		try {

			String[] tokens = songData.split(":");
			if (tokens.length < 4) {
				System.out.println("Invalid line format");
				return;
			}

			double price = 0.0;
			try {
				// A price that fails to parse leaves 0.0 and the song is still added; lines with
				// fewer than four fields are skipped above, and fields after the fourth are
				// ignored.
				price = Double.parseDouble(tokens[3]);
			} catch (Exception e) {
				System.out.println("Invalid price format");
			}
			SongBean songBean = new SongBean(tokens[0], tokens[1], tokens[2],
					price);
			this.addSong(songBean);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
