/*
 * Reads and writes usage models as XML through one shared JAXB context built from this package.
 * Marshalling writes indented XML. Unmarshalling registers EnrichedObjectFactory so every state
 * comes back as an AcceptingState, and parses through a SAX reader that loads no external entities
 * or DTDs. In both directions a validation event is logged and then ends the operation with an
 * exception. The File overloads open a stream on the file and delegate to the stream versions.
 */
package be.priveno.fts.test.dtmc.usagemodel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class JAXBUtility {

    // slf4j logger
    private static final Logger logger = LoggerFactory.getLogger(JAXBUtility.class);

    /** Singleton instance. */
    private static JAXBUtility instance;

    /** Standard JAXB context. */
    private JAXBContext context;

    public static JAXBUtility getInstance() throws JAXBException {
        // Created on the first call and reused after that; if construction throws, instance stays
        // null and a later call tries again.
        return (instance == null) ? (instance = new JAXBUtility()) : instance;
    }

    // Singleton pattern
    private JAXBUtility() throws JAXBException {
        // The context path is this package, where JAXB looks up ObjectFactory to learn the bound
        // classes.
        context = JAXBContext.newInstance(UsageModel.class.getPackage().getName());
    }

    public void marshal(UsageModel model, OutputStream out) throws JAXBException {
        // Create the standard Marshaller and do marshalling
        Marshaller marshaller = context.createMarshaller();
        // Format output
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        // Log validation events
        marshaller.setEventHandler(new ValidationEventHandler() {
            @Override
            public boolean handleEvent(ValidationEvent event) {
                logger.error("Marshaller event handler says: {} (Exception: {})",
                        event.getMessage(), event.getLinkedException());
                return false;
            }
        });
        // Do marshalling
        marshaller.marshal(model, out);
    }

    public void marshal(UsageModel model, File fOut) throws JAXBException, IOException {
        // try-with-resources closes the file even when marshalling throws; an existing file is
        // overwritten.
        try (OutputStream out = new FileOutputStream(fOut)) {
            marshal(model, out);
        }
    }

    public UsageModel unmarshal(InputStream input) throws JAXBException {
        // Create the standard Unmarshaller
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // Register the custom Factory
        /*
         * Official property is "com.sun.xml.bind.ObjectFactory";
         * falls back to the internal property of the JDK-bundled implementation
         */
        try {
            unmarshaller.setProperty("com.sun.xml.bind.ObjectFactory", new EnrichedObjectFactory());
        } catch (PropertyException ex) {
            // If neither property name is accepted, this second PropertyException propagates to
            // the caller.
            unmarshaller.setProperty("com.sun.xml.internal.bind.ObjectFactory", new EnrichedObjectFactory());
        }
        // Log validation events
        unmarshaller.setEventHandler(new ValidationEventHandler() {
            @Override
            public boolean handleEvent(ValidationEvent event) {
                logger.error("Unmarshaller event handler says: {} (Exception: {})",
                        event.getMessage(), event.getLinkedException());
                return false;
            }
        });
        // Parse with external entities disabled
        XMLReader reader;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Needed because package-info puts every element in a namespace; without it the
            // elements would not match the bound classes.
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // A parser-specific feature; a parser that does not recognise it throws
            // SAXNotRecognizedException, which is wrapped in a JAXBException below.
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            reader = spf.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException | SAXException e) {
            throw new JAXBException(e);
        }
        // Do unmarshalling
        return (UsageModel) unmarshaller.unmarshal(new SAXSource(reader, new InputSource(input)));
    }

    public UsageModel unmarshal(File fIn) throws JAXBException, FileNotFoundException {
        // Throws FileNotFoundException before any parsing if the file cannot be opened.
        return unmarshal(new FileInputStream(fIn));
    }

}
