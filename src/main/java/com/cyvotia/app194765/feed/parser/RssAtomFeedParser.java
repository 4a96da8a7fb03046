/*
 * Walks only direct children, first those of the channel and then those of each item or entry,
 * matching on local names so that RSS, Atom and prefixed extensions such as media:content share
 * one path. Each field has its own first-wins or last-wins rule, and every item is linked to the
 * FeedData that lists it. Malformed XML and roots that are not feeds both end in SAXException.
 */
package com.cyvotia.app194765.feed.parser;

import android.text.Html;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import com.cyvotia.app194765.feed.FeedManager;
import com.cyvotia.app194765.feed.model.FeedData;
import com.cyvotia.app194765.feed.model.FeedItem;
import com.cyvotia.app194765.util.StringUtils;

/**
 * Reads RSS 2.0 and Atom by DOM into the item fields the app's readers take: the full HTML body,
 * the web link, author, date text, thumbnail and full image URLs, and latitude and longitude.
 */
public final class RssAtomFeedParser extends FeedManager {
	private static final String MEDIA_NS = "http://search.yahoo.com/mrss/";
	private static final String ATOM_NS = "http://www.w3.org/2005/Atom";

	@Override
	public final FeedData parse(InputStream is) throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// getLocalName and getNamespaceURI depend on this; without it getLocalName gives null and
		// no element would match.
		factory.setNamespaceAware(true);
		Element root = factory.newDocumentBuilder().parse(is).getDocumentElement();
		// An Atom feed is its own channel; RSS keeps the items in <channel>.
		boolean atom = "feed".equals(root.getLocalName());
		Element channel = atom ? root : child(root, "channel");
		if (channel == null) {
			throw new SAXException("Not an RSS or Atom feed: <" + root.getNodeName() + ">");
		}
		FeedData feed = new FeedData();
		for (Node node = channel.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				Element element = (Element) node;
				String name = element.getLocalName();
				if ("title".equals(name)) {
					// A later title overwrites an earlier one; nested titles, such as the one in
					// RSS's image, are never reached because only direct children are read.
					feed.setTitle(text(element));
				} else if ("link".equals(name) && feed.getUrl() == null && isWebLink(element)) {
					// Only the first web link is taken, so Atom's rel="self" link is skipped by
					// isWebLink.
					feed.setUrl(link(element));
				} else if ("item".equals(name) || "entry".equals(name)) {
					FeedItem item = parseItem(element);
					item.setFeed(feed);
					feed.addItem(item);
				}
			}
		}
		return feed;
	}

	private static FeedItem parseItem(Element entry) {
		FeedItem item = new FeedItem();
		String summary = null;
		String body = null;
		for (Node node = entry.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element)) {
				continue;
			}
			Element element = (Element) node;
			String name = element.getLocalName();
			if ("title".equals(name)) {
				item.setTitle(text(element));
			} else if ("guid".equals(name) || "id".equals(name)) {
				// RSS guid or Atom id; the last one seen wins.
				item.setId(text(element));
			} else if ("link".equals(name) && item.getLink() == null && isWebLink(element)) {
				// Only the first web link counts; a further link falls to the enclosure check
				// below and is dropped unless its rel is enclosure.
				item.setLink(link(element));
			} else if ("description".equals(name) || "summary".equals(name)) {
				summary = text(element);
			} else if ("encoded".equals(name) || ("content".equals(name) && !MEDIA_NS.equals(element.getNamespaceURI()))) {
				// Full HTML body: content:encoded in RSS or Atom's content, but not media:content,
				// which shares the local name and goes to addMedia below.
				body = text(element);
			} else if ("content".equals(name) || "enclosure".equals(name)
					|| ("link".equals(name) && "enclosure".equals(element.getAttribute("rel")))) {
				addMedia(item, element);
			} else if ("thumbnail".equals(name)) {
				// media:thumbnail always wins, even over an image seen earlier.
				item.setThumbnailUrl(element.getAttribute("url"));
			} else if ("image".equals(name) && item.getThumbnailUrl() == null) {
				// An image fills the thumbnail only when none is set yet, from its url attribute
				// or else its text.
				item.setThumbnailUrl(element.hasAttribute("url") ? element.getAttribute("url") : text(element));
			} else if ("author".equals(name) || "creator".equals(name)) {
				Element authorName = child(element, "name");
				// Atom nests the name in a name child; RSS author and dc:creator hold it as text.
				item.setAuthor(text(authorName != null ? authorName : element));
			} else if ("pubDate".equals(name) || "published".equals(name)
					|| (("updated".equals(name) || "date".equals(name)) && item.getPubDate() == null)) {
				// published and pubDate always overwrite, while updated and date only fill an
				// empty date; an Atom entry with updated before published ends with published's
				// text.
				item.setPubDate(text(element));
			} else if ("point".equals(name)) {
				// A point holds "lat lon" split on white space, so "45.5 -122.6" sets both;
				// anything that is not exactly two parts is ignored.
				String[] position = text(element).split("\\s+");
				if (position.length == 2) {
					item.setLatitude(position[0]);
					item.setLongitude(position[1]);
				}
			} else if ("lat".equals(name)) {
				item.setLatitude(text(element));
			} else if ("long".equals(name)) {
				item.setLongitude(text(element));
			}
		}
		// Body prefers full content over the summary and is never null.
		item.setBody(body != null ? body : summary != null ? summary : "");
		// The row text prefers the summary, the reverse of body.
		String rowText = summary != null ? summary : body;
		if (rowText != null) {
			// Html.fromHtml turns markup into plain text and images into U+FFFC, which become
			// spaces before the trim; "<p>Hi <b>there</b></p>" gives "Hi there".
			item.setDescription(Html.fromHtml(rowText).toString().replace('\uFFFC', ' ').trim());
		}
		return item;
	}

	/**
	 * An enclosure (RSS's element, or Atom's link with its address in href) or media:content goes
	 * to the audio, video or full image URL by its medium or MIME type.
	 */
	private static void addMedia(FeedItem item, Element element) {
		// Atom links carry the address in href, while RSS enclosure and media:content use url;
		// getAttribute gives "" when neither exists.
		String url = element.hasAttribute("url") ? element.getAttribute("url") : element.getAttribute("href");
		String kind = element.getAttribute("medium");
		if (StringUtils.isBlank(kind)) {
			// type is a MIME type such as audio/mpeg; an empty kind matches none of the prefixes
			// below, so the element is ignored.
			kind = element.getAttribute("type");
		}
		if (kind.startsWith("audio")) {
			item.setAudioUrl(url);
		} else if (kind.startsWith("video")) {
			item.setVideoUrl(url);
		} else if (kind.startsWith("image")) {
			item.setImageUrl(url);
		}
	}

	/**
	 * RSS's plain link, or an Atom link to the page itself (no rel, or rel="alternate").
	 */
	private static boolean isWebLink(Element link) {
		String namespace = link.getNamespaceURI();
		String rel = link.getAttribute("rel");
		// A missing rel reads as ""; a null namespace covers RSS's unprefixed link, and links in
		// any other namespace than Atom's never count.
		return (namespace == null || ATOM_NS.equals(namespace)) && (rel.length() == 0 || "alternate".equals(rel));
	}

	private static String link(Element link) {
		// Atom puts the URL in href, RSS in the element's text.
		return link.hasAttribute("href") ? link.getAttribute("href") : text(link);
	}

	private static Element child(Element parent, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			// Returns the first direct child with that local name, in any namespace.
			if (node instanceof Element && localName.equals(node.getLocalName())) {
				return (Element) node;
			}
		}
		return null;
	}

	private static String text(Element element) {
		// Joins the text of all descendants and drops child element tags, so only escaped HTML or
		// CDATA keeps its markup.
		return element.getTextContent().trim();
	}
}
