/*
 * Tests two helpers. MapBean is a map limited to the keys given when it is built. InputStreams
 * hands out an underlying stream piece by piece, splitting at a mark byte.
 */
package com.mp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void mapBeanKeysAreFixed() {
		// size counts both fixed keys, 2, even though only one value has been put.
		MapBean bean = new MapBean(new String[] {"name", "age"});
		assertNull(bean.put("name", "Ann"));
		assertEquals("Ann", bean.get("name"));
		assertEquals(2, bean.size());
		try {
			// An unknown key fails on both put and get with the same message.
			bean.put("email", "a@b");
			fail();
		} catch (RuntimeException e) {
			assertEquals("key 'email' not found", e.getMessage());
		}
		try {
			bean.get("email");
			fail();
		} catch (RuntimeException e) {
			assertEquals("key 'email' not found", e.getMessage());
		}
	}

	@Test
	public void inputStreamsReadsPiecesEndedByTheMark() throws Exception {
		// Worked case: with mark '|', "ab|cd||e" gives "ab", then "cd", then "" for the empty
		// piece between the two marks. The last piece, which has no mark, is read byte by byte
		// until -1.
		InputStreams in = new InputStreams(new ByteArrayInputStream("ab|cd||e".getBytes(StandardCharsets.UTF_8)), '|');
		assertEquals("ab", IOUtils.toString(in, StandardCharsets.UTF_8));
		assertEquals("cd", IOUtils.toString(in, StandardCharsets.UTF_8));
		// isClose stays false while the underlying stream still has data; it turns true only after
		// -1.
		assertFalse(in.isClose());
		assertEquals("", IOUtils.toString(in, StandardCharsets.UTF_8));
		assertEquals('e', in.read());
		assertEquals(-1, in.read());
		assertTrue(in.isClose());
		// Built without a mark, the stream returns all three bytes, the zero included, as one
		// piece.
		assertEquals(3, IOUtils.toByteArray(new InputStreams(new ByteArrayInputStream(new byte[] {1, 0, 2}))).length);
	}
}
