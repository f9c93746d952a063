/*
 * A HashMap of states that JAXB writes and reads through StateMapAdapter.
 */
package be.priveno.fts;

import java.util.HashMap;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlJavaTypeAdapter(StateMapAdapter.class)
public class StateMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = -3180329446520317862L;

}
