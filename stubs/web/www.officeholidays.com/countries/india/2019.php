<html><body><table>
<tr><th>Day</th><th>Date</th><th>Holiday Name</th></tr>
<tr><td>Saturday</td><td>January 26</td><td>Republic Day</td></tr>
<tr><td>Thursday</td><td>August 15</td><td>Independence Day</td></tr>
<tr><td>Wednesday</td><td>October 02</td><td>Gandhi Jayanti</td></tr>
<tr><td>Wednesday</td><td>December 25</td><td>Christmas Day</td></tr>
</table></body></html>
