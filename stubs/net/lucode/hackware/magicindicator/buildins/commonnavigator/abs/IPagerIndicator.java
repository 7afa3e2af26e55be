/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served by any
 * registry: only the members this app calls. The navigator is a row of title views that are told
 * when their page is selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A view marking the selected title; this stand-in draws none. */
public interface IPagerIndicator {
}
