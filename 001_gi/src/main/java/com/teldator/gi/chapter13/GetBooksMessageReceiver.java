package com.teldator.gi.chapter13;

import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.receivers.AbstractInOutMessageReceiver;

import chapter13.gi.tibcobooks.com.GetBooksServicePortType;

/**
 * Axis2 receiver for the getBooks operation: calls the service through GetBooksServicePortType and
 * puts the XMLBeans document it returns into the SOAP body.
 */
public class GetBooksMessageReceiver extends AbstractInOutMessageReceiver {

	@Override
	public void invokeBusinessLogic(MessageContext inMessage, MessageContext outMessage) throws AxisFault {
		GetBooksServicePortType service = (GetBooksServicePortType) getTheImplementationObject(inMessage);
		try {
			SOAPEnvelope envelope = getSOAPFactory(inMessage).getDefaultEnvelope();
			envelope.getBody().addChild(AXIOMUtil.stringToOM(service.getBooks().xmlText()));
			outMessage.setEnvelope(envelope);
		} catch (Exception e) {
			throw AxisFault.makeFault(e);
		}
	}
}
