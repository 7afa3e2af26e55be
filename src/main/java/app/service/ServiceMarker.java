/*
 * Empty marker interface; types implement it only as a tag.
 */
package app.service;

public interface ServiceMarker {
}
