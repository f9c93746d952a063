/**
 * Puts this package's XML types in one namespace, with namespace-qualified local elements.
 */
@XmlSchema(namespace = "http://www.priveno.be/fts", elementFormDefault = XmlNsForm.QUALIFIED)
package be.priveno.fts;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
