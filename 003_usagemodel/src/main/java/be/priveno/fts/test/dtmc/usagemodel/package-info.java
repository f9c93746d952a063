/**
 * Puts every element of the usage model XML in one namespace, qualified.
 */
@XmlSchema(namespace = "http://www.priveno.be/fts/test/dtmc/usagemodel", elementFormDefault = XmlNsForm.QUALIFIED)
package be.priveno.fts.test.dtmc.usagemodel;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
